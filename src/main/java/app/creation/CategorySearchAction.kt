/*
 * Opens SearchDataActivity, passing the fragment's mediaType as the "type" string extra; perform
 * must run while the fragment is attached, since requireActivity throws otherwise.
 */
package app.creation

import android.content.Intent
import android.os.Bundle
import com.brirevio.design.digital.businessadsmaker.activities.SearchDataActivity
import com.brirevio.design.digital.businessadsmaker.fragments.CategoryFragment

class CategorySearchAction(private val fragment: CategoryFragment) {

    fun perform() {
        val ctx = fragment.requireActivity()
        val intent = Intent(ctx, SearchDataActivity::class.java)
        val extras = Bundle()
        extras.putString("type", fragment.mediaType)
        intent.putExtras(extras)
        ctx.startActivity(intent)
    }
}
