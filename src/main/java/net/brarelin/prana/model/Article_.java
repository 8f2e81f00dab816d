package net.brarelin.prana.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import net.brarelin.prana.model.converter.ContentCategoryConverter;
import net.brarelin.prana.model.converter.InstantConverter;
import net.brarelin.prana.model.converter.MediaConverter;

import org.threeten.bp.Instant;

/**
 * Properties for entity "Article". Can be used for QueryBuilder and for referencing DB names.
 */
public final class Article_ implements EntityInfo<Article> {

    @SuppressWarnings("unchecked")
    public static final Article_ __INSTANCE = new Article_();

    public static final Property<Article> dbId = new Property<>(__INSTANCE, 0, 11, long.class, "dbId", true, "dbId");

    public static final Property<Article> image = new Property<>(__INSTANCE, 1, 2, String.class, "image", false, "image", MediaConverter.class, Media.class);

    public static final Property<Article> title = new Property<>(__INSTANCE, 2, 3, String.class, "title");

    public static final Property<Article> content = new Property<>(__INSTANCE, 3, 4, String.class, "content");

    public static final Property<Article> category = new Property<>(__INSTANCE, 4, 5, String.class, "category", false, "category", ContentCategoryConverter.class, Content.Category.class);

    public static final Property<Article> liked = new Property<>(__INSTANCE, 5, 6, Integer.class, "liked");

    public static final Property<Article> likeCount = new Property<>(__INSTANCE, 6, 7, int.class, "likeCount");

    public static final Property<Article> bookmarked = new Property<>(__INSTANCE, 7, 8, Integer.class, "bookmarked");

    public static final Property<Article> createdAt = new Property<>(__INSTANCE, 8, 9, String.class, "createdAt", false, "createdAt", InstantConverter.class, Instant.class);

    public static final Property<Article> updatedAt = new Property<>(__INSTANCE, 9, 10, String.class, "updatedAt", false, "updatedAt", InstantConverter.class, Instant.class);

    @SuppressWarnings("unchecked")
    public static final Property<Article>[] __ALL_PROPERTIES = new Property[]{
        dbId,
        image,
        title,
        content,
        category,
        liked,
        likeCount,
        bookmarked,
        createdAt,
        updatedAt
    };

    public static final Property<Article> __ID_PROPERTY = dbId;

    public static final Class<Article> __ENTITY_CLASS = Article.class;

    public static final String __DB_NAME = "Article";

    public static final CursorFactory<Article> __CURSOR_FACTORY = new ArticleCursor.Factory();

    /**
     * Internal usage only. Used by generated code.
     */
    @Internal
    public static final ArticleIdGetter __ID_GETTER = new ArticleIdGetter();

    @Override
    public Property<Article>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<Article> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<Article> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<Article> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public Class<Article> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Internal
    public static final class ArticleIdGetter implements IdGetter<Article> {
        @Override
        public long getId(Article entity) {
            return entity.getDbId();
        }
    }

    public static final int __ENTITY_ID = 3;

    public static final String __ENTITY_NAME = "Article";

}
