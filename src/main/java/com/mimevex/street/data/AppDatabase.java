/*
 * Room database for stored track points: one LatlngPoint table at schema version 1, DateConverter
 * registered for column conversions, and latlngPointDao as the only DAO; exportSchema is off, so
 * no schema file is written.
 */
package com.mimevex.street.data;

import androidx.room.Database;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;

import com.mimevex.street.data.converter.DateConverter;
import com.mimevex.street.data.dao.LatlngPointDao;
import com.mimevex.street.data.entity.LatlngPoint;

/** 轨迹点存储 */
@Database(entities = LatlngPoint.class, version = 1, exportSchema = false)
@TypeConverters(DateConverter.class)
public abstract class AppDatabase extends RoomDatabase {
    public abstract LatlngPointDao latlngPointDao();
}
