package net.brarelin.prana.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor of entity class {@link SearchHistoryItem}.
 * Do not instantiate yourself. Use the corresponding {@link io.objectbox.EntityInfo} 
 * @see SearchHistoryItem_#__INSTANCE 
 */
public final class SearchHistoryItemCursor extends Cursor<SearchHistoryItem> {

    public SearchHistoryItemCursor(Transaction transaction, long cursor, BoxStore store) {
        super(transaction, cursor, SearchHistoryItem_.__INSTANCE, store);
    }

    @Override
    public final long getId(SearchHistoryItem entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Internal usage only.
     */
    @Override
    @SuppressWarnings("ConstantConditions")
    public final long put(SearchHistoryItem entity) {
        int __id2 = entity.getContent() != null ? __ID_content : 0;
        int __id4 = entity.getCreateAt() != null ? __ID_createAt : 0;
        long __insertedId = collect313311(cursor, entity.getId(), PUT_FLAG_FIRST | PUT_FLAG_COMPLETE,
                __id2, __id2 != 0 ? entity.getContent() : null,
                0, null,
                0, null,
                0, null,
                __id4, __id4 != 0 ? entity.getCreateAt().getTime() : 0,
                __ID_type, entity.getType(),
                0, 0,
                0, 0,
                0, 0,
                0, 0,
                0, 0,
                0, 0);
        entity.setId(__insertedId);

        return __insertedId;
    }

    /**
     * @see io.objectbox.internal.CursorFactory
     */
    @Internal
    public static final class Factory implements CursorFactory<SearchHistoryItem> {
        @Override
        public Cursor<SearchHistoryItem> createCursor(Transaction tx, long cursor, BoxStore boxStoreForEntities) {
            return new SearchHistoryItemCursor(tx, cursor, boxStoreForEntities);
        }
    }

    private static final SearchHistoryItem_.SearchHistoryItemIdGetter ID_GETTER = SearchHistoryItem_.__ID_GETTER;

    /** Id for "content". */
    private static final int __ID_content = SearchHistoryItem_.content.id;

    /** Id for "type". */
    private static final int __ID_type = SearchHistoryItem_.type.id;

    /** Id for "createAt". */
    private static final int __ID_createAt = SearchHistoryItem_.createAt.id;

}
