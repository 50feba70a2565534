/*
 * Defines the app's single Room database holding attendance records, user faces, branches and
 * leave data, and gives out one shared instance. The first call to get builds the database, with
 * hand-written migrations from version 2 to 3 and from 3 to 4. Any upgrade with no registered
 * migration path makes Room drop and rebuild every table, losing local data.
 */
package com.tormetra.attendance.data

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.tormetra.attendance.model.AttendanceRecord
import com.tormetra.attendance.model.Branch
import com.tormetra.attendance.model.UserFace

@Database(
    entities = [AttendanceRecord::class, UserFace::class, Branch::class, LeaveRequestEntity::class, LeaveBalanceEntity::class],
    version = 5,
    exportSchema = false
)
abstract class AppDatabase : RoomDatabase() {
    abstract fun attendanceDao(): AttendanceDao
    abstract fun userFaceDao(): UserFaceDao
    abstract fun branchDao(): BranchDao
    abstract fun leaveDao(): LeaveDao

    companion object {
        /**
         * Volatile makes an instance set by one thread visible to all others, which the lock-free
         * first check in get depends on.
         */
        @Volatile
        private var INSTANCE: AppDatabase? = null

        /**
         * Migration from v2 -> v3: add `user_faces` table.
         *
         * v3 -> v4: add `branches` table. Additive — a new
         * table only, so existing attendance/user data is never dropped.
         */
        private val MIGRATION_2_3 = object : Migration(2, 3) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // IF NOT EXISTS lets the step run without error even when the table is already
                // there.
                db.execSQL(
                    "CREATE TABLE IF NOT EXISTS user_faces " +
                        "(userId TEXT NOT NULL PRIMARY KEY, path TEXT NOT NULL, embedding TEXT NOT NULL)"
                )
            }
        }

        private val MIGRATION_3_4 = object : Migration(3, 4) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL(
                    "CREATE TABLE IF NOT EXISTS branches " +
                        "(branchId TEXT NOT NULL PRIMARY KEY, name TEXT NOT NULL, " +
                        "latitude REAL, longitude REAL)"
                )
            }
        }

        /**
         * Double-checked locking: the lock is taken only while no instance exists, and the
         * application context is used so no activity is held for the app's lifetime.
         */
        fun get(context: Context): AppDatabase =
            INSTANCE ?: synchronized(this) {
                // The check is repeated inside the lock because another thread may have built the
                // database while this one waited.
                INSTANCE ?: Room.databaseBuilder(
                    context.applicationContext,
                    AppDatabase::class.java,
                    "attendance.db"
                )
                    .addMigrations(MIGRATION_2_3, MIGRATION_3_4)
                    .fallbackToDestructiveMigration()
                    .build()
                    .also { INSTANCE = it }
            }
    }
}
