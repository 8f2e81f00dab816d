package net.brarelin.prana.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "ThreadSeen". Can be used for QueryBuilder and for referencing DB names.
 */
public final class ThreadSeen_ implements EntityInfo<ThreadSeen> {

    @SuppressWarnings("unchecked")
    public static final ThreadSeen_ __INSTANCE = new ThreadSeen_();

    public static final Property<ThreadSeen> contactId = new Property<>(__INSTANCE, 0, 1, long.class, "contactId", true, "contactId");

    public static final Property<ThreadSeen> unreadCount = new Property<>(__INSTANCE, 1, 3, int.class, "unreadCount");

    @SuppressWarnings("unchecked")
    public static final Property<ThreadSeen>[] __ALL_PROPERTIES = new Property[]{
        contactId,
        unreadCount
    };

    public static final Property<ThreadSeen> __ID_PROPERTY = contactId;

    public static final Class<ThreadSeen> __ENTITY_CLASS = ThreadSeen.class;

    public static final String __DB_NAME = "ThreadSeen";

    public static final CursorFactory<ThreadSeen> __CURSOR_FACTORY = new ThreadSeenCursor.Factory();

    /**
     * Internal usage only. Used by generated code.
     */
    @Internal
    public static final ThreadSeenIdGetter __ID_GETTER = new ThreadSeenIdGetter();

    @Override
    public Property<ThreadSeen>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<ThreadSeen> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<ThreadSeen> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<ThreadSeen> getCursorFactory() {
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
    public Class<ThreadSeen> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Internal
    public static final class ThreadSeenIdGetter implements IdGetter<ThreadSeen> {
        @Override
        public long getId(ThreadSeen entity) {
            return entity.getContactId();
        }
    }

    public static final int __ENTITY_ID = 5;

    public static final String __ENTITY_NAME = "ThreadSeen";

}
