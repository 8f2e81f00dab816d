package net.brarelin.prana.model;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;

public class MyObjectBox {

    private static byte[] getModel() {
        ModelBuilder modelBuilder = new ModelBuilder();
        modelBuilder.lastEntityId(6, 2161758584758853977L);
        modelBuilder.lastIndexId(0, 0L);
        modelBuilder.lastRelationId(0, 0L);
        buildEntitySearchHistoryItem(modelBuilder);
        buildEntityThreadSeen(modelBuilder);
        buildEntityArticle(modelBuilder);
        return modelBuilder.build();
    }

    private static void buildEntityArticle(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("Article");
        entityBuilder.id(3, 5001575188446725552L).lastPropertyId(11, 5859760816990112844L);
        entityBuilder.property("dbId", 6).id(11, 5859760816990112844L).flags(129);
        entityBuilder.property("image", 9).id(2, 4431521145611117419L);
        entityBuilder.property("title", 9).id(3, 2076008417840592690L);
        entityBuilder.property("content", 9).id(4, 249561766546289701L);
        entityBuilder.property("category", 9).id(5, 5827901934186032338L);
        entityBuilder.property("liked", 5).id(6, 7732441326046806511L).flags(2);
        entityBuilder.property("likeCount", 5).id(7, 4818407524654712730L).flags(4);
        entityBuilder.property("bookmarked", 5).id(8, 7272733502138425959L).flags(2);
        entityBuilder.property("createdAt", 9).id(9, 97446391895583932L);
        entityBuilder.property("updatedAt", 9).id(10, 1971494926749240843L);
        entityBuilder.entityDone();
    }

    private static void buildEntitySearchHistoryItem(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("SearchHistoryItem");
        entityBuilder.id(6, 2161758584758853977L).lastPropertyId(4, 4906505548379915736L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 6).id(1, 7660084820949776285L).flags(129);
        entityBuilder.property("createAt", 10).id(4, 4906505548379915736L);
        entityBuilder.property("content", 9).id(2, 6905537570937424315L);
        entityBuilder.property("type", 5).id(3, 1548597878726495783L).flags(4);
        entityBuilder.entityDone();
    }

    private static void buildEntityThreadSeen(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("ThreadSeen");
        entityBuilder.id(5, 963823544386673998L).lastPropertyId(3, 7970899334067488117L);
        entityBuilder.property("contactId", 6).id(1, 2005698146692800935L).flags(129);
        entityBuilder.property("unreadCount", 5).id(3, 7970899334067488117L).flags(4);
        entityBuilder.entityDone();
    }

    public static BoxStoreBuilder builder() {
        BoxStoreBuilder builder = new BoxStoreBuilder(getModel());
        builder.entity(net.brarelin.prana.model.SearchHistoryItem_.__INSTANCE);
        builder.entity(net.brarelin.prana.model.ThreadSeen_.__INSTANCE);
        builder.entity(net.brarelin.prana.model.Article_.__INSTANCE);
        return builder;
    }

}
