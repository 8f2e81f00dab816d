/*
 * Reuses the sign-up completion screen to edit the stored user's profile. initializeUiComponent
 * runs the parent setup, then fills the shared form fields from the current user and loads the
 * avatar as a circle. It also installs a save handler that waits for any image upload and
 * validates the fields. That handler then copies the form values back onto the same user object
 * and passes it to the view model's edit. When that save succeeds, onUserDataSuccess confirms with
 * a toast and navigates back.
 */
package net.brarelin.prana.view.authentication.profile

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.cardview.widget.CardView
import androidx.core.os.bundleOf

import jp.wasabeef.picasso.transformations.CropCircleTransformation

import net.brarelin.prana.MyApplication
import net.brarelin.prana.R
import net.brarelin.prana.customViews.ValidationInputLayout
import net.brarelin.prana.model.User
import net.brarelin.prana.view.authentication.signup.CompleteSignUpFragment

class EditProfileFragment : CompleteSignUpFragment() {

    /**
     * Holds the user being edited, set in initializeUiComponent, so the click handler must not run
     * before that method.
     */
    lateinit var user: User

    override fun initializeUiComponent() {

        // Runs first so the parent's setup of the shared layout comes before these fields are
        // overwritten with profile data.
        super.initializeUiComponent()

        setPageTitle("Edit Profile")

        // Throws if no user is stored, so this screen needs a signed-in user.
        user = userManager.getUser()!!

        // Seeds the parent's country field, so saving without picking a new country keeps the
        // existing one.
        country = user.country

        requireView().findViewById<ValidationInputLayout>(R.id.frg_completeSignUp_fldFirstName)
            .setText(user.firstName ?: "")

        requireView().findViewById<ValidationInputLayout>(R.id.frg_completeSignUp_fldLastName)
            .setText(user.lastName ?: "")

        requireView().findViewById<ValidationInputLayout>(R.id.frg_completeSignUp_fldBio).setText(
            user.bio ?: ""
        )

        requireView().findViewById<ValidationInputLayout>(R.id.frg_completeSignUp_fldCountry)
            .setText(user.country?.name ?: "")

        requireView().findViewById<ValidationInputLayout>(R.id.frg_completeSignUp_fldSkypeId)
            .setText(user.skypeId ?: "")


        requireView().findViewById<TextView>(R.id.frg_completeSignUp_txtAction)?.text =
            getString(R.string.edit_profile)

        user.photo?.contentUrl?.let {
            picasso.load(it).placeholder(R.drawable.ic_placeholder).fit().centerCrop()
                .transform(CropCircleTransformation())
                .into(requireView().findViewById<ImageView>(R.id.frg_completeSignUp_imgAvatar))
        }


        requireView().findViewById<CardView>(R.id.frg_completeSignUp_lytSignUp)
            .setOnClickListener {

                // Block saving while the selected image is still uploading
                if ((image?.progress ?: 100f) < 100f) {
                    Toast.makeText(
                        context,
                        "Please wait for image to upload completely",
                        Toast.LENGTH_SHORT
                    )
                        .show()
                    return@setOnClickListener
                }

                // Non-short-circuit so every field shows its own validation error
                val validateFields =
                    requireView().findViewById<ValidationInputLayout>(R.id.frg_completeSignUp_fldFirstName)
                        .validate() and requireView().findViewById<ValidationInputLayout>(R.id.frg_completeSignUp_fldLastName)
                        .validate() and requireView().findViewById<ValidationInputLayout>(R.id.frg_completeSignUp_fldCountry)
                        .validate() and requireView().findViewById<ValidationInputLayout>(R.id.frg_completeSignUp_fldBio)
                        .validate()

                if (validateFields) {

                    user.firstName =
                        requireView().findViewById<ValidationInputLayout>(R.id.frg_completeSignUp_fldFirstName).getText()
                    user.lastName =
                        requireView().findViewById<ValidationInputLayout>(R.id.frg_completeSignUp_fldLastName).getText()
                    // Takes the country field, not the country text box, which only shows the
                    // name.
                    user.country = country
                    user.bio =
                        requireView().findViewById<ValidationInputLayout>(R.id.frg_completeSignUp_fldBio).getText()
                    // The picked image replaces the photo; with none picked during this edit the
                    // photo stays.
                    user.photo = image ?: user.photo
                    user.skypeId = requireView().findViewById<ValidationInputLayout>(R.id.frg_completeSignUp_fldSkypeId).getText()

                    // If viewModel is null, the user object has still been changed but nothing is
                    // sent.
                    viewModel?.edit(user)
                }
            }
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injects this fragment's dependencies; super.onCreate is called first.
        MyApplication.appComponent.inject(this)
    }

    override fun onUserDataSuccess() {
        Toast.makeText(requireContext(), "Your profile successfully updated", Toast.LENGTH_SHORT)
            .show()
        // Returns to the previous screen after the update, if a navigator is available.
        mainActivity()?.navigator?.goBack()
    }

    companion object {
        fun newInstance(): EditProfileFragment {
            val fragment = EditProfileFragment()
            // Sets an empty arguments bundle; this screen reads the user from userManager instead.
            fragment.arguments = bundleOf()
            return fragment
        }
    }
}
