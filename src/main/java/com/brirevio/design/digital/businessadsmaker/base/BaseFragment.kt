/*
 * A base for fragments. onCreate stores the context and host activity, and onViewCreated hands the
 * view to the subclass's initViews. It also offers an online check that shows a toast when
 * offline, and reads a saved subscription flag. mContext and mActivity must not be read before
 * onCreate runs.
 */
package com.brirevio.design.digital.businessadsmaker.base

import app.utils.AppUtils

import app.resources2.StringIds

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import java.text.SimpleDateFormat
import java.util.Date

abstract class BaseFragment : Fragment() {

    lateinit var mContext: Context
    lateinit var mActivity: FragmentActivity

    /**
     * Set when the object is constructed and set again in onCreate.
     */
    var className: String? = javaClass.kotlin.simpleName

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        className = javaClass.kotlin.simpleName
        // requireContext and requireActivity do not throw here because the fragment is attached by
        // onCreate; reading these fields earlier throws UninitializedPropertyAccessException.
        mContext = requireContext()
        mActivity = requireActivity()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews(view)
    }

    abstract fun initViews(view: View)


    fun getAppContext(): Context = mContext

    /** The same context as [getAppContext], for callers reading it as a property. */
    @get:JvmName("appContextProperty")
    val appContext: Context
        get() = mContext

    /** Log tag of the screen: its class name. */
    val TAG: String
        get() = className ?: javaClass.simpleName

    /**
     * Returns true when online, and false with a short toast when offline. A NoSuchMethodException
     * counts as online, while any other exception returns false with no toast.
     */
    fun checkInternetConnection(): Boolean {

        try {
            if (!AppUtils.isContextOnline(getAppContext())) {
                Toast.makeText(getAppContext(), getString(StringIds.please_check_internet_connection), Toast.LENGTH_SHORT).show()
                return false
            } else {
                return true
            }
        } catch (e: NoSuchMethodException) {
            e.printStackTrace()
            return true
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return false
    }


    /**
     * Reads the "subscribe" flag from the private "MySetting" preferences, which is false until it
     * is stored; getBoolean never yields null.
     */
    fun isSubscribed(): Boolean? {
        val sdf = SimpleDateFormat("dd/MM/yyyy")
        val currentDate = sdf.format(Date())
        val sp = mActivity.getSharedPreferences("MySetting", Context.MODE_PRIVATE)
        val editor = sp.edit()
        return sp.getBoolean("subscribe", false)
    }
}
