/*
 * Room entity for one stored coordinate, tagged with a username and a date string that findList
 * uses together as the lookup key.
 */
package com.mimevex.street.data.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity
public class LatlngPoint {
    /**
     * Left at 0 for new rows so the insert's nullif lets SQLite assign the id.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "_id")
    public long id;
    public double lat;
    public double lng;
    public String username;
    public String date;
}
