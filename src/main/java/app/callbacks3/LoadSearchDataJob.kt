/*
 * Replaces the search activity's items with the rows of a blocking query on the search DAO's
 * database, run through MigrationHelper with a DatabaseQueryFunction. It then switches to the main
 * dispatcher to pass the filled list to searchDataSetup.
 */
package app.callbacks3

import com.brirevio.design.digital.businessadsmaker.activities.SearchDataActivity
import com.brirevio.design.digital.businessadsmaker.data.db.AppDatabase_Impl
import app.dispatch.DatabaseProvider
import app.data.DatabaseQueryFunction
import app.data.MigrationHelper as DbUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoadSearchDataJob(val activity: SearchDataActivity) : suspend (CoroutineScope) -> Unit {


    override suspend fun invoke(scope: CoroutineScope) {
        val database = DatabaseProvider.getDatabase(activity.appContext())

        // If the query throws, the list stays empty and searchDataSetup is never called.
        activity.items.clear()
        val clipDao = database.searchDao()
        activity.items.addAll(
            DbUtils.performBlocking(
                clipDao.db as AppDatabase_Impl, true, false, DatabaseQueryFunction(
                    clipDao,
                    0
                )
            ) as List<Any>
        )


        withContext(Dispatchers.Main) { searchDataSetup(activity, activity.items) }
    }

}
