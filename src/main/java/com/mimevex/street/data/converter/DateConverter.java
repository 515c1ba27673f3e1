/*
 * Room type converters that map Date to epoch milliseconds, UUID to its canonical string and
 * boolean to an int column, with each pair reversing the other.
 */
package com.mimevex.street.data.converter;

import androidx.room.TypeConverter;

import java.util.Date;
import java.util.UUID;

public class DateConverter {
    @TypeConverter
    public Date toDate(long timestamp) {
        return new Date(timestamp);
    }

    @TypeConverter
    public long toTimestamp(Date date) {
        return date.getTime();
    }

    @TypeConverter
    public UUID toUUID(String uuid) {
        return UUID.fromString(uuid);
    }

    @TypeConverter
    public String toString(UUID uuid) {
        return uuid.toString();
    }

    /**
     * Only exactly 1 reads back as true, so a stored 2 or -1 becomes false, while toInteger only
     * ever writes 0 or 1.
     */
    @TypeConverter
    public boolean toBoolean(int flag) {
        return flag == 1;
    }

    @TypeConverter
    public int toInteger(boolean flag) {
        return flag ? 1 : 0;
    }
}
