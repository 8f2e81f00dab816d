/*
 * Request types extending this must supply their parameters as a string-keyed map.
 */
package net.brarelin.prana.network.request

import java.util.HashMap

abstract class AbstractRequest {
    abstract fun getParameters(): HashMap<String, String>
}
