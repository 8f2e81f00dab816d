package net.brarelin.prana.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import java.util.Date;

/**
 * Properties for entity "SearchHistoryItem". Can be used for QueryBuilder and for referencing DB names.
 */
public final class SearchHistoryItem_ implements EntityInfo<SearchHistoryItem> {

    @SuppressWarnings("unchecked")
    public static final SearchHistoryItem_ __INSTANCE = new SearchHistoryItem_();

    public static final Property<SearchHistoryItem> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    public static final Property<SearchHistoryItem> createAt = new Property<>(__INSTANCE, 1, 4, Date.class, "createAt");

    public static final Property<SearchHistoryItem> content = new Property<>(__INSTANCE, 2, 2, String.class, "content");

    public static final Property<SearchHistoryItem> type = new Property<>(__INSTANCE, 3, 3, int.class, "type");

    @SuppressWarnings("unchecked")
    public static final Property<SearchHistoryItem>[] __ALL_PROPERTIES = new Property[]{
        id,
        createAt,
        content,
        type
    };

    public static final Property<SearchHistoryItem> __ID_PROPERTY = id;

    public static final Class<SearchHistoryItem> __ENTITY_CLASS = SearchHistoryItem.class;

    public static final String __DB_NAME = "SearchHistoryItem";

    public static final CursorFactory<SearchHistoryItem> __CURSOR_FACTORY = new SearchHistoryItemCursor.Factory();

    /**
     * Internal usage only. Used by generated code.
     */
    @Internal
    public static final SearchHistoryItemIdGetter __ID_GETTER = new SearchHistoryItemIdGetter();

    @Override
    public Property<SearchHistoryItem>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<SearchHistoryItem> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<SearchHistoryItem> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<SearchHistoryItem> getCursorFactory() {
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
    public Class<SearchHistoryItem> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Internal
    public static final class SearchHistoryItemIdGetter implements IdGetter<SearchHistoryItem> {
        @Override
        public long getId(SearchHistoryItem entity) {
            return entity.getId();
        }
    }

    public static final int __ENTITY_ID = 6;

    public static final String __ENTITY_NAME = "SearchHistoryItem";

}
