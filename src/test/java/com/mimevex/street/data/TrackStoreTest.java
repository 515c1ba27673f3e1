/*
 * Builds a Room AppDatabase in track.db with main-thread queries allowed, since the test calls the
 * DAO directly. It inserts twelve points, three for each of two users on each of two dates, with
 * latitudes 39.9, 40.9 and 41.9. findList for one user and one date must return exactly that
 * user's three points for that day.
 */
package com.mimevex.street.data;

import static org.junit.Assert.assertEquals;

import androidx.room.Room;

import com.mimevex.street.data.entity.LatlngPoint;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TrackStoreTest {
    @Test
    public void findListReturnsOneUsersPointsOfOneDay() {
        AppDatabase db = Room.databaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase.class, "track.db")
                .allowMainThreadQueries().build();
        List<LatlngPoint> points = new ArrayList<>();
        for (String user : new String[] {"13900000001", "13900000002"}) {
            for (String date : new String[] {"2024-05-01", "2024-05-02"}) {
                for (int i = 0; i < 3; i++) {
                    LatlngPoint p = new LatlngPoint();
                    p.username = user;
                    p.date = date;
                    p.lat = 39.9 + i;
                    p.lng = 116.4;
                    points.add(p);
                }
            }
        }
        db.latlngPointDao().insert(points);
        List<LatlngPoint> found = db.latlngPointDao().findList("13900000002", "2024-05-01");
        assertEquals(3, found.size());
        for (int i = 0; i < 3; i++) {
            assertEquals("13900000002", found.get(i).username);
            assertEquals("2024-05-01", found.get(i).date);
            // The latitude check expects the rows back in insertion order: 39.9 + i for i = 0, 1,
            // 2.
            assertEquals(39.9 + i, found.get(i).lat, 1e-9);
        }
        db.close();
    }
}
