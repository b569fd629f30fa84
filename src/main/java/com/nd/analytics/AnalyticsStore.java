/*
 * Keeps analytics records in five SQLite tables (logins, errors, events, accumulated event counts
 * and sessions) until they are sent. Each save builds ContentValues from a record and inserts or
 * updates a row. Each load reads up to a fixed cap of rows in ascending _id order into a Batch
 * whose id ends as the highest _id read, and the matching delete removes every row up to that id.
 * Every public method is synchronized on the class and opens and closes its own database handle.
 * init must run first; otherwise each call fails inside its try block and returns false, -1 or a
 * Batch with no records list assigned.
 */
package com.nd.analytics;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import java.util.ArrayList;

public final class AnalyticsStore
{

    public static synchronized void init()
    {
        // Replaces any earlier helper; every save, load, delete and trim goes through this field.
        dbHelper = new SchemaManager(Config.context);
    }

    public static synchronized boolean saveLogin(LoginRecord loginrecord)
    {
        SQLiteDatabase sqlitedatabase = null;
        boolean flag = false;
        try
        {
            ContentValues contentvalues;
            sqlitedatabase = dbHelper.database.getWritableDatabase();
            contentvalues = new ContentValues();
            contentvalues.put("millis", Long.valueOf(loginrecord.time));
            // An empty or null uid is left out of the row rather than stored.
            if(!TextUtils.isEmpty(loginrecord.uid))
                contentvalues.put("uid", loginrecord.uid);
            contentvalues.put("netmode", Integer.valueOf(loginrecord.netMode));
            long l = sqlitedatabase.insert("tab_login", null, contentvalues);
            // Only a failed insert (id -1) is logged; a successful insert just sets the result to
            // true.
            if(l == -1L)
                Logger.debug("9Analytics", (new StringBuilder()).append("Insert login id:").append(l).toString());
            else
                flag = true;
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
        finally
        {
            // Closing in finally releases the handle even when the insert throws, and the method
            // then returns false.
            if(sqlitedatabase != null)
                sqlitedatabase.close();
        }
        return flag;
    }

    /**
     * Writes nothing unless bit 4 of the switch flags is set. Unlike saveLogin it reports no
     * result; a failed insert only shows as id -1 in the debug log.
     */
    public static synchronized void saveException(ExceptionRecord exceptionrecord)
    {
        if(AnalyticsConfig.isSwitchEnabled())
        {
            SQLiteDatabase sqlitedatabase;
            sqlitedatabase = null;
            try
            {
                ContentValues contentvalues;
                sqlitedatabase = dbHelper.database.getWritableDatabase();
                contentvalues = new ContentValues();
                contentvalues.put("log", exceptionrecord.log);
                contentvalues.put("millis", Long.valueOf(exceptionrecord.time));
                if(!TextUtils.isEmpty(exceptionrecord.appVersion))
                    contentvalues.put("versionname", exceptionrecord.appVersion);
                long l = sqlitedatabase.insert("tab_error", null, contentvalues);
                Logger.debug("9Analytics", (new StringBuilder()).append("Insert Exception id:").append(l).toString());
            }
            catch(Exception exception)
            {
                exception.printStackTrace();
            }
            finally
            {
                if(sqlitedatabase != null)
                    sqlitedatabase.close();
            }
        } else
        {
            Logger.debug("9Analytics", "Switch Exception: Close.");
        }
    }

    /**
     * Adds one tab_event row; false when the insert fails.
     */
    public static synchronized boolean saveEvent(EventRecord eventrecord)
    {
        ContentValues contentvalues = new ContentValues();
        contentvalues.put("id", Integer.valueOf(eventrecord.eventId));
        contentvalues.put("module", Integer.valueOf(eventrecord.moduleId));
        // Unlike saveLogin, a null uid, label, params or extentData is not skipped; it is written
        // as SQL NULL.
        contentvalues.put("uid", eventrecord.uid);
        contentvalues.put("netmode", Integer.valueOf(eventrecord.netMode));
        contentvalues.put("millis", Long.valueOf(eventrecord.time));
        contentvalues.put("session", Long.valueOf(eventrecord.session));
        contentvalues.put("label", eventrecord.label);
        contentvalues.put("params", eventrecord.params);
        contentvalues.put("extentdata", eventrecord.extentData);
        // Passing -1 makes write always insert a new row.
        return write("tab_event", -1L, contentvalues) != -1L;
    }

    /**
     * Writes the session into row l while that row exists, else into a new row. Returns the row's
     * id, -1 on failure.
     */
    public static synchronized long saveSession(long l, SessionRecord sessionrecord)
    {
        ContentValues contentvalues = new ContentValues();
        contentvalues.put("begintime", Long.valueOf(sessionrecord.beginTime));
        contentvalues.put("endtime", Long.valueOf(sessionrecord.endTime));
        // millis takes the end time, so trimTable ages a session by when it ended rather than when
        // it began.
        contentvalues.put("millis", Long.valueOf(sessionrecord.endTime));
        contentvalues.put("uid", sessionrecord.uid);
        return write("tab_session", l, contentvalues);
    }

    /**
     * Adds the record's count to the row of the same event, module, label and day (l), or adds a
     * row when there is none (or it was sent and deleted).
     */
    public static synchronized boolean saveAccumulatedEvent(AccumulatedEventRecord record, long l)
    {
        SQLiteDatabase sqlitedatabase = null;
        boolean flag = false;
        try
        {
            sqlitedatabase = dbHelper.database.getWritableDatabase();
            // The update runs first. A null label is bound as "" and compared through
            // ifnull(label,''), so null and empty labels share one row. For example, counts 3 and
            // then 2 for the same event, module, label and day leave a single row with acc 5 and
            // the millis of the later call.
            SQLiteStatement sqlitestatement = sqlitedatabase.compileStatement("UPDATE tab_eventacc SET acc=acc+?, millis=? WHERE id=? AND module=? AND ifnull(label,'')=? AND daymillis=?");
            sqlitestatement.bindLong(1, record.count);
            sqlitestatement.bindLong(2, record.time);
            sqlitestatement.bindLong(3, record.eventId);
            sqlitestatement.bindLong(4, record.moduleId);
            sqlitestatement.bindString(5, record.label == null ? "" : record.label);
            sqlitestatement.bindLong(6, l);
            flag = sqlitestatement.executeUpdateDelete() > 0;
            sqlitestatement.close();
            // No row matched, so this count starts a new row for day l with acc set to the count.
            // A null label is stored as NULL here but still matches "" on the next call.
            if(!flag)
            {
                ContentValues contentvalues = new ContentValues();
                contentvalues.put("id", Integer.valueOf(record.eventId));
                contentvalues.put("module", Integer.valueOf(record.moduleId));
                contentvalues.put("label", record.label);
                contentvalues.put("millis", Long.valueOf(record.time));
                contentvalues.put("daymillis", Long.valueOf(l));
                contentvalues.put("acc", Integer.valueOf(record.count));
                flag = sqlitedatabase.insert("tab_eventacc", null, contentvalues) != -1L;
            }
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
        finally
        {
            if(sqlitedatabase != null)
                sqlitedatabase.close();
        }
        return flag;
    }

    /**
     * Updates row l of table s when l >= 0 and the row exists, else inserts; returns the row id or -1.
     */
    private static long write(String s, long l, ContentValues contentvalues)
    {
        SQLiteDatabase sqlitedatabase = null;
        try
        {
            sqlitedatabase = dbHelper.database.getWritableDatabase();
            // When l < 0 the update is skipped by short-circuit. Otherwise an update that touches
            // 0 rows falls back to insert, and the id returned is the new row's, not l; for
            // example, saveSession(7, r) after row 7 was deleted returns a fresh id.
            if(l < 0L || sqlitedatabase.update(s, contentvalues, "_id=?", new String[] { String.valueOf(l) }) == 0)
                l = sqlitedatabase.insert(s, null, contentvalues);
            Logger.debug("9Analytics", (new StringBuilder()).append("Write ").append(s).append(" id:").append(l).toString());
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
            // Any exception, including a null dbHelper, is reported to the caller as -1.
            l = -1L;
        }
        finally
        {
            if(sqlitedatabase != null)
                sqlitedatabase.close();
        }
        return l;
    }

    /**
     * Removes every row with _id up to and including l; pass the Batch.id from loadLogins.
     * Loads read in ascending _id order, so rows past the read cap have larger ids and survive.
     */
    public static synchronized void deleteLogins(long l)
    {
        SQLiteDatabase sqlitedatabase = null;
        try
        {
            sqlitedatabase = dbHelper.database.getWritableDatabase();
            int i = sqlitedatabase.delete("tab_login", "_id<=?", new String[] {
                String.valueOf(l)
            });
            Logger.debug("9Analytics", (new StringBuilder()).append("Delete Login ").append(i).toString());
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
        finally
        {
            if(sqlitedatabase != null)
                sqlitedatabase.close();
        }
    }

    /**
     * Same as deleteLogins but for tab_error; pass the Batch.id from loadExceptions.
     */
    public static synchronized void deleteExceptions(long l)
    {
        SQLiteDatabase sqlitedatabase = null;
        try
        {
            sqlitedatabase = dbHelper.database.getWritableDatabase();
            int i = sqlitedatabase.delete("tab_error", "_id<=?", new String[] {
                String.valueOf(l)
            });
            Logger.debug("9Analytics", (new StringBuilder()).append("Delete Exception ").append(i).toString());
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
        finally
        {
            if(sqlitedatabase != null)
                sqlitedatabase.close();
        }
    }

    /**
     * Pass the Batch.id from loadAccumulatedEvents; every row with a lower or equal _id is
     * removed.
     */
    public static synchronized void deleteAccumulatedEvents(long l)
    {
        SQLiteDatabase sqlitedatabase = null;
        try
        {
            sqlitedatabase = dbHelper.database.getWritableDatabase();
            int i = sqlitedatabase.delete("tab_eventacc", "_id<=?", new String[] {
                String.valueOf(l)
            });
            Logger.debug("9Analytics", (new StringBuilder()).append("Delete Accumulated Event ").append(i).toString());
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
        finally
        {
            if(sqlitedatabase != null)
                sqlitedatabase.close();
        }
    }

    /**
     * Pass the Batch.id from loadEvents.
     */
    public static synchronized void deleteEvents(long l)
    {
        SQLiteDatabase sqlitedatabase = null;
        try
        {
            sqlitedatabase = dbHelper.database.getWritableDatabase();
            int i = sqlitedatabase.delete("tab_event", "_id<=?", new String[] {
                String.valueOf(l)
            });
            Logger.debug("9Analytics", (new StringBuilder()).append("Delete Event ").append(i).toString());
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
        finally
        {
            if(sqlitedatabase != null)
                sqlitedatabase.close();
        }
    }

    /**
     * Pass the Batch.id from loadSessions.
     */
    public static synchronized void deleteSessions(long l)
    {
        SQLiteDatabase sqlitedatabase = null;
        try
        {
            sqlitedatabase = dbHelper.database.getWritableDatabase();
            int i = sqlitedatabase.delete("tab_session", "_id<=?", new String[] {
                String.valueOf(l)
            });
            Logger.debug("9Analytics", (new StringBuilder()).append("Delete Session ").append(i).toString());
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
        finally
        {
            if(sqlitedatabase != null)
                sqlitedatabase.close();
        }
    }

    public static synchronized Batch loadLogins()
    {
        Batch batch;
        SQLiteDatabase sqlitedatabase;
        int i;
        batch = new Batch();
        ArrayList arraylist = new ArrayList();
        sqlitedatabase = null;
        i = 0;
        try
        {
            long l;
            sqlitedatabase = dbHelper.database.getReadableDatabase();
            Cursor cursor = sqlitedatabase.query("tab_login", null, null, null, null, null, "_id ASC");
            // The counter goes up before the cap is tested. With 1500 rows, i reaches 1001 on row
            // 1001 and the loop stops after 1000 records; the rest have higher ids and wait for a
            // later load.
            for(cursor.moveToFirst(); !cursor.isAfterLast() && (i = i + 1) <= 1000;)
            {
                LoginRecord loginrecord = new LoginRecord();
                // Columns are read by position from the full-table query: column 0 is the row id,
                // followed by time, uid and net mode.
                loginrecord.time = cursor.getLong(1);
                loginrecord.uid = cursor.getString(2);
                loginrecord.netMode = cursor.getInt(3);
                l = cursor.getLong(0);
                // Keeps the largest id seen; because rows come in ascending order, this is also
                // the last row read.
                if(l > batch.id)
                    batch.id = l;
                arraylist.add(loginrecord);
                cursor.moveToNext();
            }

            cursor.close();
            // records is assigned only after the whole cursor has been read; if anything throws
            // first, the Batch is returned without it.
            batch.records = arraylist;
            Logger.debug("9Analytics", (new StringBuilder()).append("Get Login list:").append(arraylist.size()).toString());
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
        finally
        {
            if(sqlitedatabase != null)
                sqlitedatabase.close();
        }
        return batch;
    }

    public static synchronized Batch loadExceptions()
    {
        Batch batch;
        SQLiteDatabase sqlitedatabase;
        int i;
        batch = new Batch();
        ArrayList arraylist = new ArrayList();
        sqlitedatabase = null;
        i = 0;
        try
        {
            sqlitedatabase = dbHelper.database.getReadableDatabase();
            Cursor cursor = sqlitedatabase.query("tab_error", null, null, null, null, null, "_id ASC");
            // The cap here is 200, lower than the 1000 used for the other tables.
            for(cursor.moveToFirst(); !cursor.isAfterLast() && (i = i + 1) <= 200;)
            {
                ExceptionRecord exceptionrecord = new ExceptionRecord();
                exceptionrecord.log = cursor.getString(1);
                exceptionrecord.time = cursor.getLong(2);
                exceptionrecord.appVersion = cursor.getString(3);
                // Overwritten on every row; ascending order makes the final value the highest id
                // read, which is what deleteExceptions needs.
                batch.id = cursor.getLong(0);
                arraylist.add(exceptionrecord);
                cursor.moveToNext();
            }

            cursor.close();
            batch.records = arraylist;
            Logger.debug("9Analytics", (new StringBuilder()).append("Get Exception list:").append(arraylist.size()).toString());
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
        finally
        {
            if(sqlitedatabase != null)
                sqlitedatabase.close();
        }
        return batch;
    }

    public static synchronized Batch loadAccumulatedEvents()
    {
        Batch batch;
        SQLiteDatabase sqlitedatabase;
        int i;
        batch = new Batch();
        ArrayList arraylist = new ArrayList();
        sqlitedatabase = null;
        i = 0;
        try
        {
            sqlitedatabase = dbHelper.database.getReadableDatabase();
            Cursor cursor = sqlitedatabase.query("tab_eventacc", null, null, null, null, null, "_id ASC");
            for(cursor.moveToFirst(); !cursor.isAfterLast() && (i = i + 1) <= 1000;)
            {
                AccumulatedEventRecord accumulatedeventrecord = new AccumulatedEventRecord();
                accumulatedeventrecord.eventId = cursor.getInt(1);
                accumulatedeventrecord.moduleId = cursor.getInt(2);
                accumulatedeventrecord.label = cursor.getString(3);
                accumulatedeventrecord.time = cursor.getLong(4);
                // Column 5 is not read; column 6 holds the accumulated count.
                accumulatedeventrecord.count = cursor.getInt(6);
                batch.id = cursor.getLong(0);
                arraylist.add(accumulatedeventrecord);
                cursor.moveToNext();
            }

            cursor.close();
            batch.records = arraylist;
            Logger.debug("9Analytics", (new StringBuilder()).append("Get Accumulated Event list:").append(arraylist.size()).toString());
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
        finally
        {
            if(sqlitedatabase != null)
                sqlitedatabase.close();
        }
        return batch;
    }

    public static synchronized Batch loadEvents()
    {
        Batch batch;
        SQLiteDatabase sqlitedatabase;
        int i;
        batch = new Batch();
        ArrayList arraylist = new ArrayList();
        sqlitedatabase = null;
        i = 0;
        try
        {
            sqlitedatabase = dbHelper.database.getReadableDatabase();
            Cursor cursor = sqlitedatabase.query("tab_event", null, null, null, null, null, "_id ASC");
            for(cursor.moveToFirst(); !cursor.isAfterLast() && (i = i + 1) <= 1000;)
            {
                EventRecord eventrecord = new EventRecord();
                eventrecord.eventId = cursor.getInt(1);
                eventrecord.moduleId = cursor.getInt(2);
                eventrecord.uid = cursor.getString(3);
                eventrecord.netMode = cursor.getInt(4);
                eventrecord.time = cursor.getLong(5);
                eventrecord.session = cursor.getLong(6);
                eventrecord.label = cursor.getString(7);
                eventrecord.params = cursor.getString(8);
                eventrecord.extentData = cursor.getString(9);
                // As in loadExceptions, the last row's id is the batch bound for deleteEvents.
                batch.id = cursor.getLong(0);
                arraylist.add(eventrecord);
                cursor.moveToNext();
            }

            cursor.close();
            batch.records = arraylist;
            Logger.debug("9Analytics", (new StringBuilder()).append("Get Event list:").append(arraylist.size()).toString());
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
        finally
        {
            if(sqlitedatabase != null)
                sqlitedatabase.close();
        }
        return batch;
    }

    /**
     * Up to 1000 rows. Column 3 is skipped; the uid is column 4.
     */
    public static synchronized Batch loadSessions()
    {
        Batch batch;
        SQLiteDatabase sqlitedatabase;
        int i;
        batch = new Batch();
        ArrayList arraylist = new ArrayList();
        sqlitedatabase = null;
        i = 0;
        try
        {
            sqlitedatabase = dbHelper.database.getReadableDatabase();
            Cursor cursor = sqlitedatabase.query("tab_session", null, null, null, null, null, "_id ASC");
            for(cursor.moveToFirst(); !cursor.isAfterLast() && (i = i + 1) <= 1000;)
            {
                SessionRecord sessionrecord = new SessionRecord();
                sessionrecord.beginTime = cursor.getLong(1);
                sessionrecord.endTime = cursor.getLong(2);
                sessionrecord.uid = cursor.getString(4);
                batch.id = cursor.getLong(0);
                arraylist.add(sessionrecord);
                cursor.moveToNext();
            }

            cursor.close();
            batch.records = arraylist;
            Logger.debug("9Analytics", (new StringBuilder()).append("Get Session list:").append(arraylist.size()).toString());
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
        finally
        {
            if(sqlitedatabase != null)
                sqlitedatabase.close();
        }
        return batch;
    }

    public static synchronized void clean()
    {
        Context context = Config.context;
        trimAllTables();
    }

    private static synchronized void trimAllTables()
    {
        SQLiteDatabase sqlitedatabase;
        sqlitedatabase = null;

        try
        {
            // One writable handle serves all five tables, so an exception in one table skips the
            // tables after it.
            sqlitedatabase = dbHelper.database.getWritableDatabase();
            trimTable("tab_event", sqlitedatabase);
            trimTable("tab_eventacc", sqlitedatabase);
            trimTable("tab_error", sqlitedatabase);
            trimTable("tab_session", sqlitedatabase);
            trimTable("tab_login", sqlitedatabase);

        } catch (Exception e)
        {
            e.printStackTrace();
        } finally
        {
            if (sqlitedatabase != null)
            {
                sqlitedatabase.close();
            }
        }

    }

    private static void trimTable(String s, SQLiteDatabase sqlitedatabase)
    {
        Logger.debug("9Analytics", (new StringBuilder()).append("Verify Table:").append(s).toString());
        // The table name is joined into the SQL; only the five fixed names from trimAllTables
        // reach here.
        SQLiteStatement sqlitestatement = sqlitedatabase.compileStatement((new StringBuilder()).append("SELECT COUNT(*) FROM ").append(s).toString());
        long l = sqlitestatement.simpleQueryForLong();
        sqlitestatement.close();

        // Above 10000 rows the whole table is emptied, including rows that have not been sent. At
        // or below that, only rows whose millis is older than the cutoff are deleted.
        if (l > 10000L)
        {
            Logger.debug("9Analytics", (new StringBuilder()).append("Table :").append(l).append(", Clean.").toString());
            sqlitedatabase.delete(s, null, null);
        } else
        {

            // drop rows older than 30 days
            long millis = System.currentTimeMillis() - 2592000000L;
            // Every save method fills a millis column, which this filter depends on; the cutoff is
            // clamped to 0 when the clock is earlier than the window.
            int i = sqlitedatabase.delete(s, "millis<?", new String[]
            {
                String.valueOf(millis < 0L ? 0L : millis)
            });
            Logger.debug("9Analytics", (new StringBuilder()).append("Table delete time out row ").append(i).toString());
        }
    }

    /**
     * Null until init runs.
     */
    private static SchemaManager dbHelper;


}
