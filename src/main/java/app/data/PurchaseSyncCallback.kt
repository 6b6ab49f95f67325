/*
 * Combines three roles in one class, chosen by constructor, with the four Any? fields read
 * differently for each role. As a ViewModel lookup it returns the model stored under a key, and
 * under the lock it creates one through the factory and stores it when the entry is missing or of
 * another class. As a DAO over AppDatabase_Impl it reads and writes GifSearchEntity rows as
 * CategoryUsageEntity, running writes through the insertion and update adapters inside a
 * transaction. As a purchase sync callback it sets the premium flag on the splash screen from the
 * sync outcome and, only while the first-time preference reads false, continues to the next step.
 */
package app.data

import app.measurement.DataCodecs


import kotlin.reflect.KClass
import app.helpers.AdsHelper as Prefs

import android.app.Activity

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore

import billing.PremiumStatus

import com.brirevio.design.digital.businessadsmaker.activities.SplashActivity
import com.brirevio.design.digital.businessadsmaker.data.db.AppDatabase_Impl
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.interfaces.SyncPurchasesCallback

import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.MutableCreationExtras

import kotlin.jvm.internal.Ref

import purchase.PurchaseHandler

import callbacks.NextStepAction

import entity.CategoryUsageEntity

import util.Debug

class PurchaseSyncCallback : SyncPurchasesCallback {
    /**
     * What each field holds depends on the constructor used; the casts below assume the matching
     * role, so calling a method from another role fails with ClassCastException.
     */
    @JvmField
    val factory: Any?
    @JvmField
    val store: Any?
    @JvmField
    val defaultExtras: Any?
    @JvmField
    val lock: Any?

    fun getViewModel(modelClass: KClass<out ViewModel>, key: String): ViewModel {
        var viewModel: ViewModel? = null
        // lock!! throws NullPointerException when the four-argument constructor was given a null
        // lock.
        synchronized(lock!!) {
            val viewModelStore = store as ViewModelStore
            viewModel = viewModelStore.get(key)
            // isInstance is false when no entry exists under key, so a missing model and a model
            // of another class both lead to creation.
            if (modelClass.isInstance(viewModel)) {
                val currentFactory = factory as ViewModelProvider.Factory
                // Only factories that implement OnRequeryFactory are told that an existing model
                // was reused.
                if (currentFactory is ViewModelProvider.OnRequeryFactory) {
                    run {
                        currentFactory.onRequery(viewModel!!)
                    }
                }
            } else {
                // Copies the default extras and adds the key, so the factory can see which slot it
                // is creating a model for.
                val mutableExtras = MutableCreationExtras(defaultExtras as CreationExtras)
                mutableExtras[ViewModelProvider.NewInstanceFactory.VIEW_MODEL_KEY] = key

                val currentFactory = factory as ViewModelProvider.Factory
                // Fall back to the older create methods when the factory does not implement the newer one
                val created: ViewModel = try {
                    currentFactory.create(modelClass.java as Class<ViewModel>, mutableExtras)
                } catch (e: AbstractMethodError) {
                    try {
                        currentFactory.create(modelClass.java as Class<ViewModel>, mutableExtras)
                    } catch (e2: AbstractMethodError) {
                        currentFactory.create(modelClass.java as Class<ViewModel>)
                    }
                }
                viewModel = created
                // The old entry under this key is cleared after being replaced so it does not
                // outlive its slot.
                // ViewModelStore.put clears the model it replaces.
                viewModelStore.put(key, created)
            }
        }
        // viewModel is set on both branches inside the lock, and on the reuse branch isInstance
        // has already ruled out null, so the !! holds.
        return viewModel!!
    }

    constructor(store: Any?, factory: Any?, defaultExtras: Any?, lock: Any?) {
        this.store = store
        this.factory = factory
        this.defaultExtras = defaultExtras
        this.lock = lock
    }

    constructor(store: ViewModelStore, factory: ViewModelProvider.Factory, defaultExtras: CreationExtras) {
        this.store = store
        this.factory = factory
        this.defaultExtras = defaultExtras
        // A fresh private object serves as the lock when the caller shares none.
        this.lock = Any()
    }

    /**
     * The adapters receive this instance, and converters, insertAdapter and updateAdapter are set
     * to the same objects as defaultExtras, factory and lock, so either name reaches the same
     * value.
     */
    constructor(appDatabase: AppDatabase_Impl?) {
        this.defaultExtras = DataCodecs.Companion
        this.store = appDatabase
        this.factory = SearchInsertionAdapter(appDatabase, this, 1)
        this.lock = SearchUpdateAdapter(appDatabase, this, 1)
        this.converters = defaultExtras
        this.insertAdapter = factory
        this.updateAdapter = lock
    }

    // The GifSearchEntity DAO role: store holds the database, factory the insertion adapter, lock
    // the update adapter and defaultExtras the type converters.
    val db: AppDatabase_Impl
        get() = store as AppDatabase_Impl

    @JvmField
    var converters: Any? = null

    @JvmField
    var insertAdapter: Any? = null

    @JvmField
    var updateAdapter: Any? = null

    /**
     * Row mapper built once from the CategoryUsageEntity constructor and reused by both queries.
     */
    private val gifRows = usageRows(::CategoryUsageEntity)

    /** The row whose text equals term, ignoring case, or null. */
    fun find(term: String?): CategoryUsageEntity? =
        queryRows(db, "SELECT * FROM GifSearchEntity WHERE LOWER(text) = LOWER(?)", arrayOf(term), gifRows).firstOrNull()

    /** Every row, newest first. */
    fun getAll(): List<CategoryUsageEntity> =
        queryRows(db, "SELECT * FROM GifSearchEntity ORDER BY date DESC", emptyArray(), gifRows)

    fun insert(vararg entries: CategoryUsageEntity) {
        // In the DAO role factory holds the insertion adapter; the vararg array is passed to it
        // whole inside inTransaction on db.
        inTransaction(db) { (factory as SearchInsertionAdapter).insert(entries) }
    }

    fun update(vararg entries: CategoryUsageEntity) {
        // In the DAO role lock holds the update adapter, which receives the whole vararg array.
        inTransaction(db) { (lock as SearchUpdateAdapter).handleMultiple(entries) }
    }

    // The same queries under the names other callers use.
    fun checkCategorySearchExist(term: String?): CategoryUsageEntity? = find(term)

    fun findByName(term: String?): CategoryUsageEntity? = find(term)

    fun getCategorySearches(): List<CategoryUsageEntity> = getAll()

    fun insertCategorySearch(vararg entries: CategoryUsageEntity) = insert(*entries)

    fun updateCategorySearch(vararg entries: CategoryUsageEntity) = update(*entries)

    /**
     * In the sync role store holds a BooleanRef, factory the splash screen, defaultExtras the
     * next-step action and lock the purchase handler; on failure premium is cleared only when the
     * BooleanRef says the app was not already purchased.
     */
    override fun onError(error: PurchasesError) {
        val errorMessage = error.message

        Debug.logWithTag(
            "is syncPurchases syncPurchases Time Plan Error: --- " + errorMessage + " is For: " + (Prefs.getBoolean(
                "isForRevalueFirstTime"
            ) == false), "onRevenueCatPurchased"
        )
        val isAppPurchased = (store as Ref.BooleanRef).element
        val splashActivity: Activity = factory as SplashActivity
        if (!isAppPurchased) {
           PremiumStatus.setPremium(splashActivity,false )
        }
        // The flag is written before continuing, so later calls skip this branch; a destroyed
        // splash screen skips the next-step action while the flag stays set.
        if(Prefs.getBoolean("isForRevalueFirstTime") == false) {
            Prefs.putBoolean("isForRevalueFirstTime",true)
            if(((!splashActivity.isDestroyed))) {
                (defaultExtras as NextStepAction).invoke()
            }
        }

    }

    /**
     * Premium becomes true when any subscription is active, else when any entitlement is active,
     * else false; e.g. no subscriptions but one active entitlement still gives true.
     */
    override fun onSuccess(customerInfo: CustomerInfo) {
        val entitlements = customerInfo.entitlements
        val activeEntitlements = entitlements.active

        val subs = customerInfo.activeSubscriptions
        val activeSubscriptions = Debug.toText(subs)

        Debug.logWithTag("syncPurchases onSuccess : " + activeEntitlements + " \n Active Sub: " + activeSubscriptions + " ", "onRevenueCatPurchased")
        val splashActivity: Activity = factory as SplashActivity
        if (subs.isNotEmpty()) {
            // Code if there are active subscriptions
            PremiumStatus.setPremium(splashActivity,true )
        } else {
            if (customerInfo.entitlements.active.isNotEmpty()) {
                // Code if there are no active subscriptions but there's an active entitlement
                PremiumStatus.setPremium(splashActivity,true )
            }else{
               PremiumStatus.setPremium(splashActivity,false )
            }
        }

        Debug.logWithTag("is HEre: " + (Prefs.getBoolean("isForRevalueFirstTime") == false), "onRevenueCatPurchased")
        // Only while the first-time flag reads false is the customer info passed to the
        // PurchaseHandler held in lock before the next step runs.
        if(Prefs.getBoolean("isForRevalueFirstTime") == false) {
            Prefs.putBoolean("isForRevalueFirstTime",true)
            Debug.logWithTag("Life Time Success: ---  ", "onRevenueCatPurchased")
            (lock as PurchaseHandler).handleCustomerInfo(customerInfo)

            if(((!splashActivity.isDestroyed))) {
                (defaultExtras as NextStepAction).invoke()
            }

        }

    }
}
