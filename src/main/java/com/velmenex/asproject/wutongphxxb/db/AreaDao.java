/*
 * Converts Area objects to and from rows of a 13-column table through greenDAO. Properties fixes
 * the column order, and both bindValues overloads write an entity into statement parameters 1 to
 * 13. The two readEntity methods read a cursor row back from a given offset. All three share one
 * layout: property ordinal n is statement parameter n+1 and cursor column offset+n, so moving a
 * column in one place without the others puts values into the wrong fields. The two int columns
 * are always written and read as numbers, while the eleven text columns carry null as SQL NULL.
 */
package com.velmenex.asproject.wutongphxxb.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * greenDAO access to table _velmenex_area_town. The key type is Void: rows have no primary key, and
 * getKey, readKey and hasKey all report that there is none.
 */
public class AreaDao extends AbstractDao<Area, Void> {

    public static final String TABLENAME = "_velmenex_area_town";

    public static class Properties {
        /**
         * The arguments are ordinal, Java type, property name, primary-key flag and column name.
         * No property is marked as a primary key. Column names differ from property names in
         * places, such as Id for id and areaid for areaId.
         */
        public final static Property Id = new Property(0, int.class, "id", false, "Id");
        public final static Property Sheng = new Property(1, String.class, "sheng", false, "sheng");
        public final static Property Shi = new Property(2, String.class, "shi", false, "shi");
        public final static Property Xian = new Property(3, String.class, "xian", false, "xian");
        public final static Property Town = new Property(4, String.class, "town", false, "town");
        public final static Property Lat = new Property(5, String.class, "lat", false, "lat");
        public final static Property Lng = new Property(6, String.class, "lng", false, "lng");
        public final static Property AreaId = new Property(7, String.class, "areaId", false, "areaid");
        public final static Property Propy = new Property(8, String.class, "propy", false, "propy");
        public final static Property Citypy = new Property(9, String.class, "citypy", false, "citypy");
        public final static Property Areapy = new Property(10, String.class, "areapy", false, "areapy");
        public final static Property Townpy = new Property(11, String.class, "townpy", false, "townpy");
        public final static Property Division = new Property(12, int.class, "division", false, "division");
    }


    /**
     * Builds the DAO from configuration alone, without a session.
     */
    public AreaDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Variant that also receives the DaoSession it belongs to.
     */
    public AreaDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Area entity) {
        // Clearing first matters when the statement is reused. Suppose one Area has sheng a and
        // the next has a null sheng. The skipped bindString then leaves parameter 2 NULL instead
        // of still holding a.
        stmt.clearBindings();
        // The int id is widened to long and always bound, so 0 is stored as 0 rather than NULL.
        stmt.bindLong(1, entity.getId());
 
        String sheng = entity.getSheng();
        if (sheng != null) {
            stmt.bindString(2, sheng);
        }
 
        String shi = entity.getShi();
        if (shi != null) {
            stmt.bindString(3, shi);
        }
 
        String xian = entity.getXian();
        if (xian != null) {
            stmt.bindString(4, xian);
        }
 
        String town = entity.getTown();
        if (town != null) {
            stmt.bindString(5, town);
        }
 
        String lat = entity.getLat();
        if (lat != null) {
            stmt.bindString(6, lat);
        }
 
        String lng = entity.getLng();
        if (lng != null) {
            stmt.bindString(7, lng);
        }
 
        String areaId = entity.getAreaId();
        if (areaId != null) {
            stmt.bindString(8, areaId);
        }
 
        String propy = entity.getPropy();
        if (propy != null) {
            stmt.bindString(9, propy);
        }
 
        String citypy = entity.getCitypy();
        if (citypy != null) {
            stmt.bindString(10, citypy);
        }
 
        String areapy = entity.getAreapy();
        if (areapy != null) {
            stmt.bindString(11, areapy);
        }
 
        String townpy = entity.getTownpy();
        if (townpy != null) {
            stmt.bindString(12, townpy);
        }
        // Division is bound unconditionally like id and fills the last of the 13 parameters.
        stmt.bindLong(13, entity.getDivision());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Area entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
 
        String sheng = entity.getSheng();
        if (sheng != null) {
            stmt.bindString(2, sheng);
        }
 
        String shi = entity.getShi();
        if (shi != null) {
            stmt.bindString(3, shi);
        }
 
        String xian = entity.getXian();
        if (xian != null) {
            stmt.bindString(4, xian);
        }
 
        String town = entity.getTown();
        if (town != null) {
            stmt.bindString(5, town);
        }
 
        String lat = entity.getLat();
        if (lat != null) {
            stmt.bindString(6, lat);
        }
 
        String lng = entity.getLng();
        if (lng != null) {
            stmt.bindString(7, lng);
        }
 
        String areaId = entity.getAreaId();
        if (areaId != null) {
            stmt.bindString(8, areaId);
        }
 
        String propy = entity.getPropy();
        if (propy != null) {
            stmt.bindString(9, propy);
        }
 
        String citypy = entity.getCitypy();
        if (citypy != null) {
            stmt.bindString(10, citypy);
        }
 
        String areapy = entity.getAreapy();
        if (areapy != null) {
            stmt.bindString(11, areapy);
        }
 
        String townpy = entity.getTownpy();
        if (townpy != null) {
            stmt.bindString(12, townpy);
        }
        stmt.bindLong(13, entity.getDivision());
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // There is no key column, so null is returned whatever the cursor holds.
        return null;
    }    

    @Override
    public Area readEntity(Cursor cursor, int offset) {
        // Reads columns relative to offset, so the row can start partway through a wider cursor.
        // With offset 4, sheng comes from column 5 and division from column 16. Text columns are
        // tested with isNull so that SQL NULL becomes a Java null.
        Area entity = new Area( //
            cursor.getInt(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // sheng
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // shi
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // xian
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // town
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // lat
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // lng
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // areaId
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // propy
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // citypy
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // areapy
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // townpy
            cursor.getInt(offset + 12) // division
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Area entity, int offset) {
        // Overwrites every field of an existing entity in place, using the same column offsets as
        // the constructing readEntity.
        entity.setId(cursor.getInt(offset + 0));
        entity.setSheng(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setShi(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setXian(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTown(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setLat(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setLng(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setAreaId(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setPropy(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setCitypy(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setAreapy(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setTownpy(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setDivision(cursor.getInt(offset + 12));
     }
    
    /**
     * rowId is ignored and nothing is copied back into the entity.
     */
    @Override
    protected final Void updateKeyAfterInsert(Area entity, long rowId) {
        // The entity has no primary key
        return null;
    }
    
    @Override
    public Void getKey(Area entity) {
        return null;
    }

    @Override
    public boolean hasKey(Area entity) {
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Reports that Area entities may be passed to greenDAO update operations.
        return true;
    }
    
}
