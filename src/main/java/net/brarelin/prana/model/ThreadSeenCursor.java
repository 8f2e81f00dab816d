package net.brarelin.prana.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor of entity class {@link ThreadSeen}.
 * Do not instantiate yourself. Use the corresponding {@link io.objectbox.EntityInfo} 
 * @see ThreadSeen_#__INSTANCE 
 */
public final class ThreadSeenCursor extends Cursor<ThreadSeen> {

    public ThreadSeenCursor(Transaction transaction, long cursor, BoxStore store) {
        super(transaction, cursor, ThreadSeen_.__INSTANCE, store);
    }

    @Override
    public final long getId(ThreadSeen entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Internal usage only.
     */
    @Override
    @SuppressWarnings("ConstantConditions")
    public final long put(ThreadSeen entity) {
        long __insertedId = collect004000(cursor, entity.getContactId(), PUT_FLAG_FIRST | PUT_FLAG_COMPLETE,
                __ID_unreadCount, entity.getUnreadCount(),
                0, 0,
                0, 0,
                0, 0);
        entity.setContactId(__insertedId);

        return __insertedId;
    }

    /**
     * @see io.objectbox.internal.CursorFactory
     */
    @Internal
    public static final class Factory implements CursorFactory<ThreadSeen> {
        @Override
        public Cursor<ThreadSeen> createCursor(Transaction tx, long cursor, BoxStore boxStoreForEntities) {
            return new ThreadSeenCursor(tx, cursor, boxStoreForEntities);
        }
    }

    private static final ThreadSeen_.ThreadSeenIdGetter ID_GETTER = ThreadSeen_.__ID_GETTER;

    /** Id for "unreadCount". */
    private static final int __ID_unreadCount = ThreadSeen_.unreadCount.id;

}
