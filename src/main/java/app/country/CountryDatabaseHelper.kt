/*
 * Installs a prebuilt SQLite database, shipped in assets as CountryDB.db, into the app's databases
 * folder. It copies the file only when none exists yet. onCreate and onUpgrade do nothing, so the
 * tables come only from the copied asset, at schema version 1.
 */
package app.country

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.brirevio.design.digital.businessadsmaker.MyApplicationClass
import java.io.FileOutputStream
import java.io.IOException

class CountryDatabaseHelper(val application: MyApplicationClass) :SQLiteOpenHelper(application, "CountryDB.db", null, 1){
    val dbName = "CountryDB.db"
    val dbDirectory = "/data/data/" + application.packageName + "/databases/"

    @Throws(IOException::class)
    fun copyDatabaseFromAssets(){
        val a: Context =  this.application
        val b = dbName
        val exist = a.getDatabasePath(b).exists()
        if(exist)return
        // Opening the database first creates the databases folder the asset is copied into
        readableDatabase
        val mInput =  a.assets.open(b)
        val mOutput = FileOutputStream(dbDirectory + b)
        val mBuffer = ByteArray(1024)
        var mLength: Int
        // Copies in 1024-byte chunks until read returns -1 at end of stream; the non-append
        // FileOutputStream overwrites the file that opening the database has just created.
        while (mInput.read(mBuffer).also { mLength = it } > 0)
            mOutput.write(mBuffer, 0, mLength)
        mOutput.flush()
        mOutput.close()
        mInput.close()
    }
    override fun onCreate(db: SQLiteDatabase?){}
    override fun onUpgrade(db: SQLiteDatabase?, old: Int, new: Int){}
}
