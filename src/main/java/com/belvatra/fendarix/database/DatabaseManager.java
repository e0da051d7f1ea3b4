/*
 * Keeps the signed-in user in a one-table SQLite database and mirrors it in memory. init opens the
 * database, creating or rebuilding the table from COLUMNS, then loads the stored row into the
 * cached user. getUser serves that cache, and saveUser writes the row and the cache together. The
 * column list is the single schema: table creation, reading, toValues and toUser all walk it in
 * the same order. init must run before saveUser, because the database helper is only created
 * there.
 */
package com.belvatra.fendarix.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.belvatra.fendarix.BaseApplication;
import com.belvatra.fendarix.model.UserInfo;

/**
 * 本地数据库：保存当前用户（一行）
 */
public class DatabaseManager {
    private static final String DB_NAME = "fendarix.db";
    private static final String TABLE_USER = "user";
    /**
     * Order matters: index i here must match index i in toValues and toUser. For example, index 3
     * is loginState, read back by toUser as v[3]. Adding a column means changing all three, plus
     * the schema version, since onCreate only runs for a new database.
     */
    private static final String[] COLUMNS = {"userId", "loginName", "password", "loginState", "autoLogin",
            "clientId", "schoolId", "schoolName", "realName", "headCover", "instituteId", "instituteName",
            "majorId", "majorName", "enterSchoolYear", "studentNumber", "sex", "tel", "shortMobile", "reserve1"};

    /**
     * Process-wide instance, created on the first getInstance call.
     */
    private static DatabaseManager instance;

    private SQLiteOpenHelper helper;
    /** 当前用户，未登录时为空白用户 */
    private UserInfo user = blankUser();

    DatabaseManager() {
    }

    public static DatabaseManager getInstance() {
        if (instance == null) {
            instance = new DatabaseManager();
        }
        return instance;
    }

    /**
     * 打开数据库并读出已保存的用户
     */
    public void init(Context ctx) {
        helper = new SQLiteOpenHelper(ctx.getApplicationContext(), DB_NAME, null, BaseApplication.SCHEMA_VERSION) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // Builds, for example, CREATE TABLE user (_id INTEGER PRIMARY KEY, userId TEXT,
                // loginName TEXT, ...), with every value stored as text.
                StringBuilder sql = new StringBuilder("CREATE TABLE " + TABLE_USER + " (_id INTEGER PRIMARY KEY");
                for (String column : COLUMNS) {
                    sql.append(", ").append(column).append(" TEXT");
                }
                db.execSQL(sql.append(")").toString());
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                // Any version change discards the stored row and recreates the table, so after an
                // upgrade init finds no row and the cache stays blank.
                db.execSQL("DROP TABLE IF EXISTS " + TABLE_USER);
                onCreate(db);
            }
        };
        // Reset first, so a database with no row leaves the blank user in place.
        user = blankUser();
        // The projection is COLUMNS, so cursor index i lines up with COLUMNS[i]; only the first
        // row is read.
        Cursor cursor = helper.getReadableDatabase().query(TABLE_USER, COLUMNS, null, null, null, null, null);
        if (cursor.moveToFirst()) {
            String[] values = new String[COLUMNS.length];
            for (int i = 0; i < COLUMNS.length; i++) {
                // NULL columns come back as empty strings, so a user saved with a null field reads
                // back with "" there.
                values[i] = cursor.isNull(i) ? "" : cursor.getString(i);
            }
            user = toUser(values);
        }
        cursor.close();
    }

    /**
     * 当前用户，从不为 null
     */
    public UserInfo getUser() {
        return user;
    }

    /**
     * 保存当前用户（替换原有的一行）
     */
    public void saveUser(UserInfo u) {
        String[] values = toValues(u);
        ContentValues row = new ContentValues();
        // The fixed _id of 1 combined with replace overwrites the same row each time, so this
        // method keeps at most one saved user.
        row.put("_id", 1);
        for (int i = 0; i < COLUMNS.length; i++) {
            row.put(COLUMNS[i], values[i]);
        }
        helper.getWritableDatabase().replace(TABLE_USER, null, row);
        // The cache holds the very object passed in, so later changes to it show through getUser
        // before the next save.
        user = u;
    }

    private static UserInfo blankUser() {
        UserInfo u = new UserInfo();
        // A login state of "0" is what the blank user carries in place of a logged-in state.
        u.setLoginState("0");
        return u;
    }

    private static String[] toValues(UserInfo u) {
        return new String[]{u.getUserId(), u.getLoginName(), u.getPassword(), u.getLoginState(), u.getAutoLogin(),
                u.getClientId(), u.getSchoolId(), u.getSchoolName(), u.getRealName(), u.getHeadCover(),
                u.getInstituteId(), u.getInstituteName(), u.getMajorId(), u.getMajorName(), u.getEnterSchoolYear(),
                u.getStudentNumber(), u.getSex(), u.getTel(), u.getShortMobile(), u.getReserve1()};
    }

    private static UserInfo toUser(String[] v) {
        UserInfo u = new UserInfo();
        u.setUserId(v[0]);
        u.setLoginName(v[1]);
        u.setPassword(v[2]);
        u.setLoginState(v[3]);
        u.setAutoLogin(v[4]);
        u.setClientId(v[5]);
        u.setSchoolId(v[6]);
        u.setSchoolName(v[7]);
        u.setRealName(v[8]);
        u.setHeadCover(v[9]);
        u.setInstituteId(v[10]);
        u.setInstituteName(v[11]);
        u.setMajorId(v[12]);
        u.setMajorName(v[13]);
        u.setEnterSchoolYear(v[14]);
        u.setStudentNumber(v[15]);
        u.setSex(v[16]);
        u.setTel(v[17]);
        u.setShortMobile(v[18]);
        u.setReserve1(v[19]);
        return u;
    }
}
