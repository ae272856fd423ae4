/*
 * Stores saved videos as rows of one SQLite table and reads them back as VideoVO objects: insert
 * one, look one up or delete by video id, list them all, or list those with a given parent name.
 * Every public method catches any Throwable and returns a default instead (-1, a blank VideoVO, or
 * an empty list), so callers cannot tell a failure from an empty result. The table is created the
 * first time a method opens the database, and an upgrade drops and recreates it.
 */
package dbhandler;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

import models.VideoVO;

public class DatabaseHandler extends SQLiteOpenHelper
{

    /// Database Version
    private static final int DATABASE_VERSION = 1;
    /// Database Name
    private static final String DATABASE_NAME = "learnadobepremiere";
    /// Videos table name
    private static final String TABLE_VIDEOS = "savedvideos";
    // Videos Table Columns names
    private static final String KEY_ID = "id";
    private static final String KEY_VIDEO_ID = "video_id";
    private static final String KEY_VIDEO_DESC = "video_desc";
    private static final String KEY_VIDEO_THUMBNAIL = "video_thumbnail";
    private static final String KEY_VIDEO_DURATION = "video_duration";
    private static final String KEY_VIDEO_TITLE = "video_title";
    private static final String KEY_VIDEO_PARENT_NAME = "parent_name";

    public DatabaseHandler(Context context)
    {

        // The database file is not opened here: onCreate runs on the first getReadableDatabase or
        // getWritableDatabase call. Raising DATABASE_VERSION makes that first call run onUpgrade
        // instead, which discards every saved row.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // KEY_ID is declared INTEGER PRIMARY KEY, which SQLite treats as the rowid, so addVideo
        // leaves it out and each insert is given the next id. getAllVideos reads SELECT * by
        // position, so it depends on the column order written here.
        String CREATE_VIDEOS_TABLE = "CREATE TABLE " + TABLE_VIDEOS + "("
                + KEY_ID + " INTEGER PRIMARY KEY," + KEY_VIDEO_ID + " TEXT,"
                + KEY_VIDEO_DESC + " TEXT," + KEY_VIDEO_THUMBNAIL + " TEXT,"
                + KEY_VIDEO_DURATION + " TEXT," + KEY_VIDEO_TITLE + " TEXT,"
                + KEY_VIDEO_PARENT_NAME + " TEXT" + ")";
        db.execSQL(CREATE_VIDEOS_TABLE);
    }

    /**
     * Whatever the old and new versions are, no rows are carried over; every saved video is lost.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        // Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_VIDEOS);

        // Create tables again
        onCreate(db);
    }

    // Adding new Video
    public long addVideo(VideoVO video)
    {
        // Stays -1 when any step throws; SQLiteDatabase.insert itself also returns -1 on failure,
        // otherwise the new row id.
        long id=-1;
        try
        {
            SQLiteDatabase db = this.getWritableDatabase();

            ContentValues values = new ContentValues();
            values.put(KEY_VIDEO_ID, video.getVideoid()); //Video Id
            values.put(KEY_VIDEO_DESC, video.getVideoDesc()); // Video Description
            values.put(KEY_VIDEO_THUMBNAIL, video.getThumbnailurl()); // Video Thumbnail
            values.put(KEY_VIDEO_TITLE, video.getVideoTitle()); // Video Title
            values.put(KEY_VIDEO_DURATION, video.getDuration()); // Video Duration
            // A null parent name makes trim throw; the catch swallows it, nothing is inserted and
            // -1 is returned. The name is stored trimmed but with its case unchanged.
            values.put(KEY_VIDEO_PARENT_NAME, video.getParentName().trim()); // Video Parent Name

            // Insert Row
            id=db.insert(TABLE_VIDEOS, null, values);
            db.close(); // Closing database connection
        }
        catch (Throwable t)
        {
        }

        return id;
    }

    // Getting video
    public VideoVO getVideo(String vid_id)
    {
        // Returned as is when no row matches or anything throws, so id 0 with empty strings stands
        // for "not found".
        VideoVO video=new VideoVO(0,"","","","","","");
        try
        {
            SQLiteDatabase db = this.getReadableDatabase();

            // Columns are projected as id, video id, title, description, thumbnail, duration,
            // parent name, and the constructor below receives them in that order.
            Cursor cursor = db.query(TABLE_VIDEOS, new String[]{KEY_ID,
                            KEY_VIDEO_ID, KEY_VIDEO_TITLE, KEY_VIDEO_DESC,
                            KEY_VIDEO_THUMBNAIL, KEY_VIDEO_DURATION, KEY_VIDEO_PARENT_NAME}, KEY_VIDEO_ID + "=?",
                    new String[]{vid_id}, null, null, null, null);
            if (cursor != null)
                cursor.moveToFirst();

            // getCount guards the empty case, since the result of moveToFirst is not checked. If
            // several rows share the video id, only the first one returned is used.
            if (cursor.getCount() > 0)
            video = new VideoVO(Integer.parseInt(cursor.getString(0)),
                    cursor.getString(1), cursor.getString(2),
                    cursor.getString(3), cursor.getString(4),
                    cursor.getString(5), cursor.getString(6));
            cursor.close();

        }
        catch (Throwable t)
        {

        }

        return video;
    }

    // Getting All Videos
    public ArrayList<VideoVO> getAllVideos()
    {
        ArrayList<VideoVO> videoList = new ArrayList<VideoVO>();
        // Select All Query
        try
        {
            String selectQuery = "SELECT  * FROM " + TABLE_VIDEOS;

            SQLiteDatabase db = this.getWritableDatabase();
            // SELECT * yields columns in table order, so index 2 is the description and 5 the
            // title, unlike the projection used by getVideo and getVideoWithParentName.
            Cursor cursor = db.rawQuery(selectQuery, null);

            // looping through all rows and adding to list
            if (cursor.moveToFirst())
            {
                do
                {
                    VideoVO video = new VideoVO();
                    video.setId(Integer.parseInt(cursor.getString(0)));
                    video.setVideoid(cursor.getString(1));
                    video.setVideoDesc(cursor.getString(2));
                    video.setThumbnailurl(cursor.getString(3));
                    video.setDuration(cursor.getString(4));
                    video.setVideoTitle(cursor.getString(5));
                    video.setParentName(cursor.getString(6));
                    // Adding video to list
                    videoList.add(video);

                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        catch (Throwable t)
        {

        }



        // return video list
        return videoList;
    }

    // Getting videos by parent name
    public ArrayList<VideoVO> getVideoWithParentName(String parentName)
    {
        ArrayList<VideoVO> list = new ArrayList<VideoVO>();
        try
        {
            SQLiteDatabase db = this.getReadableDatabase();

            // The argument is upper-cased before comparing, and = on TEXT is case-sensitive in
            // SQLite by default, so only rows whose stored parent name is already upper case
            // match; a row saved as "Basics" is found neither by "basics" nor by "Basics".
            Cursor cursor = db.query(TABLE_VIDEOS, new String[]{KEY_ID,
                            KEY_VIDEO_ID, KEY_VIDEO_TITLE, KEY_VIDEO_DESC,
                            KEY_VIDEO_THUMBNAIL, KEY_VIDEO_DURATION, KEY_VIDEO_PARENT_NAME}, KEY_VIDEO_PARENT_NAME + "=?",
                    new String[]{parentName.toUpperCase()}, null, null, null, null);

            if (cursor.moveToFirst())
            {
                do
                {
                    VideoVO video = new VideoVO();
                    video.setId(Integer.parseInt(cursor.getString(0)));
                    video.setVideoid(cursor.getString(1));
                    // Indices follow this query's projection, where title is 2 and description 3.
                    video.setVideoDesc(cursor.getString(3));
                    video.setThumbnailurl(cursor.getString(4));
                    video.setDuration(cursor.getString(5));
                    video.setVideoTitle(cursor.getString(2));
                    video.setParentName(cursor.getString(6));
                    // Adding video to list
                    list.add(video);

                } while (cursor.moveToNext());
            }
            cursor.close();

        }
        catch (Throwable t)
        {

        }

        return list;
    }

    // Deleting single video
    public void deleteVideo(VideoVO video)
    {

        try
        {
            SQLiteDatabase db = this.getWritableDatabase();
            // Removes every row with that video id, so duplicates left by repeated addVideo calls
            // all go at once.
            db.delete(TABLE_VIDEOS, KEY_VIDEO_ID + " = ?",
                    new String[]{video.getVideoid()});
            db.close();
        }
        catch (Throwable t)
        {

        }


    }

}
