/*
 * Room DAO declaring a batch insert of coordinate points that replaces rows on conflict, and a
 * lookup of every point matching one username and one date string.
 */
package com.mimevex.street.data.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.mimevex.street.data.entity.LatlngPoint;

import java.util.List;

@Dao
public interface LatlngPointDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(List<LatlngPoint> list);

    /**
     * Both comparisons use SQL equality, so a null argument matches no rows, not even rows whose
     * column is null.
     */
    @Query("select * from latlngpoint where :username = username and :date = date")
    List<LatlngPoint> findList(String username, String date);
}
