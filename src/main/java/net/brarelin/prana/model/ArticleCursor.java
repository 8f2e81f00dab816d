package net.brarelin.prana.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

import net.brarelin.prana.model.converter.ContentCategoryConverter;
import net.brarelin.prana.model.converter.InstantConverter;
import net.brarelin.prana.model.converter.MediaConverter;

/**
 * Cursor of entity class {@link Article}.
 * Do not instantiate yourself. Use the corresponding {@link io.objectbox.EntityInfo} 
 * @see Article_#__INSTANCE 
 */
public final class ArticleCursor extends Cursor<Article> {

    private final InstantConverter createdAtConverter = new InstantConverter();

    private final InstantConverter updatedAtConverter = new InstantConverter();

    public ArticleCursor(Transaction transaction, long cursor, BoxStore store) {
        super(transaction, cursor, Article_.__INSTANCE, store);
    }

    @Override
    public final long getId(Article article) {
        return ID_GETTER.getId(article);
    }

    /**
     * Internal usage only.
     */
    @Override
    @SuppressWarnings("ConstantConditions")
    public final long put(Article entity) {
        int __id1 = entity.getImage() != null ? __ID_image : 0;
        int __id2 = entity.getTitle() != null ? __ID_title : 0;
        int __id3 = entity.getContent() != null ? __ID_content : 0;
        int __id4 = entity.getCategory() != null ? __ID_category : 0;
        collect400000(cursor, 0, PUT_FLAG_FIRST,
                __id1, __id1 != 0 ? imageConverter.convertToDatabaseValue(entity.getImage()) : null,
                __id2, __id2 != 0 ? entity.getTitle() : null,
                __id3, __id3 != 0 ? entity.getContent() : null,
                __id4, __id4 != 0 ? categoryConverter.convertToDatabaseValue(entity.getCategory()) : null);
        int __id6 = entity.getCreatedAt() != null ? __ID_createdAt : 0;
        int __id7 = entity.getUpdatedAt() != null ? __ID_updatedAt : 0;
        int __id5 = entity.getLiked() != null ? __ID_liked : 0;
        int __id12 = entity.getBookmarked() != null ? __ID_bookmarked : 0;
        long __insertedId = collect313311(cursor, entity.getDbId(), PUT_FLAG_COMPLETE,
                __id6, __id6 != 0 ? createdAtConverter.convertToDatabaseValue(entity.getCreatedAt()) : null,
                __id7, __id7 != 0 ? updatedAtConverter.convertToDatabaseValue(entity.getUpdatedAt()) : null,
                0, null,
                0, null,
                __id5, __id5 != 0 ? entity.getLiked() : 0,
                __ID_likeCount, entity.getLikeCount(),
                __id12, __id12 != 0 ? entity.getBookmarked() : 0,
                0, 0,
                0, 0,
                0, 0,
                0, 0,
                0, 0);
        entity.setDbId(__insertedId);

        return __insertedId;
    }

    /**
     * @see io.objectbox.internal.CursorFactory
     */
    @Internal
    public static final class Factory implements CursorFactory<Article> {
        @Override
        public Cursor<Article> createCursor(Transaction tx, long cursor, BoxStore boxStoreForEntities) {
            return new ArticleCursor(tx, cursor, boxStoreForEntities);
        }
    }

    private static final Article_.ArticleIdGetter ID_GETTER = Article_.__ID_GETTER;

    private final MediaConverter imageConverter = new MediaConverter();

    private final ContentCategoryConverter categoryConverter = new ContentCategoryConverter();

    /** Id for "image". */
    private static final int __ID_image = Article_.image.id;

    /** Id for "title". */
    private static final int __ID_title = Article_.title.id;

    /** Id for "content". */
    private static final int __ID_content = Article_.content.id;

    /** Id for "category". */
    private static final int __ID_category = Article_.category.id;

    /** Id for "liked". */
    private static final int __ID_liked = Article_.liked.id;

    /** Id for "likeCount". */
    private static final int __ID_likeCount = Article_.likeCount.id;

    /** Id for "bookmarked". */
    private static final int __ID_bookmarked = Article_.bookmarked.id;

    /** Id for "createdAt". */
    private static final int __ID_createdAt = Article_.createdAt.id;

    /** Id for "updatedAt". */
    private static final int __ID_updatedAt = Article_.updatedAt.id;

}
