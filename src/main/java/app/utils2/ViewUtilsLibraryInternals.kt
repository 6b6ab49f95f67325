/*
 * Holds a Firebase reauthentication flow that chains tasks through continuations, plus standalone
 * companion helpers: a comparator check, a "class.member" name builder, two component builders,
 * two extension readers and a billing bundle parser. Instances keep only kind. Subclasses supply
 * requestToken, which the fallback path of the flow calls. The companion helpers share no state,
 * so each can be called on its own with no setup call first.
 */
package app.utils2

// Decompiled library internals (firebase-auth recaptcha flow, firebase-components LibraryVersion components, Play billing
// purchase-bundle parsing, guava SortedIterables, kotlin-reflect protobuf extensions and class-name mapping) that were merged
// into ViewUtils. None of them has a caller in the app, and they name R8-renamed internals (y1.i_2, y9.l_2, M5.a, C9.e_2, W_2,
// s5.*, Ic.*, jc.*, ic.*, Oc.*, Pc.*, c.a, Ac.k_2) of libraries that are not served, so this file stays out of the build.

import B6.i_2
import C9.e_2
import Ic.o_2
import Ic.q_2
import app.core.DispatchHolder
import jc.i0_2
import s5.B_2
import s5.E_2
import s5.S_2
import com.android.billingclient.api.W_2
import com.google.android.gms.internal.firebase_auth_api.zzahk
import com.google.android.gms.internal.play_billing.zze
import com.google.android.gms.tasks.Task
import com.google.android.recaptcha.RecaptchaAction
import com.google.firebase.auth.FirebaseAuth
import java.util.SortedSet
import android.content.Context
import android.os.Bundle

abstract class ViewUtilsLibraryInternals(@JvmField val kind: Int) {

    open fun createHandler(e: DispatchHolder): i0_2? = null

    /**
     * Both paths return the last task of a chain, so the caller sees the outcome only after every
     * continuation has run. The continuation built first holds this instance in its b field and is
     * used on both paths.
     */
    open fun reauthenticateWithRecaptcha(firebaseAuth: FirebaseAuth, str: String, recaptchaAction: RecaptchaAction): Task<*> {
        val continuation = y1.i_2(4, false)
        continuation.b = this
        val config = firebaseAuth.f()
        // Without a configuration, or when the email/password provider is not enabled in it, the
        // flow falls back to requestToken(null) followed by the token continuation.
        if (config != null) {
            // Reads the provider configuration under its lock
            val passwordProviderEnabled = synchronized(config.a_3) {
                // A null c counts as not enabled, so the fallback below is taken.
                val providerConfig = config.c as zzahk?
                providerConfig != null && providerConfig.zzc("EMAIL_PASSWORD_PROVIDER")
            }
            if (passwordProviderEnabled) {
                // The task is started with str, false and the action. The second continuation gets
                // str, the f() value, the action and the shared continuation.
                val task = config.L(str, false, recaptchaAction)
                val recaptchaContinuation = y9.l_2(str, config, recaptchaAction, continuation)
                // The shared continuation runs before the recaptcha continuation, which receives
                // its result.
                val task2 = task.continueWithTask(continuation)
                return task2.continueWithTask(recaptchaContinuation)
            }
        }
        // requestToken gets null here. Its task exists before the continuation is attached, and
        // that continuation gets the action, FirebaseAuth, str and the shared continuation through
        // its fields c, d, b and e.
        val task3 = requestToken(null)
        val tokenContinuation = app.callbacks3.L_2()
        tokenContinuation.c = recaptchaAction
        tokenContinuation.d = firebaseAuth
        tokenContinuation.b = str
        tokenContinuation.e = continuation
        return task3.continueWithTask(tokenContinuation)
    }

    /**
     * Subclasses supply this task. This class calls it only with null, on the path where the
     * password provider is not enabled.
     */
    abstract fun requestToken(s: String?): Task<*>

    companion object {
        // The comparators are compared with equals(). SortedSet is checked first, so a collection
        // that is both kinds takes that path; a TreeSet made without a comparator matches only a
        // comparator equal to E_2.a. The S_2 branch casts to B_2, so an S_2 that is not a B_2
        // throws ClassCastException.
        @JvmStatic
        fun hasSameComparator(comparator: Comparator<*>, collection: Collection<*>): Boolean {
            // A SortedSet without its own comparator is compared as if it used E_2.a. Collections
            // that are neither kind never match.
            val comparator2: Comparator<*> = if (collection is SortedSet<*>) {
                collection.comparator() ?: E_2.a
            } else if (collection is S_2<*>) {
                (collection as B_2<*>).d_3
            } else {
                return false
            }
            return comparator == comparator2
        }

        // The class part comes from one of two sources. When ic.d_2.f finds a value for
        // Oc.f_2.g(descriptor).i(), Pc.b_2.b(...).e() renders it; otherwise c.a.d renders the
        // descriptor with Ac.k_2.d. For example, a class rendered as "a.B" with name "c" gives
        // "a.B.c".
        @JvmStatic
        fun classMemberName(classDescriptor: jc.f_2, name: String): String {
            val className: String
            val defaultKotlinMapper = ic.d_2.a
            val byFqName = ic.d_2.f(Oc.f_2.g(classDescriptor).i())
            if (byFqName != null) {
                className = Pc.b_2.b(byFqName).e()
            } else {
                className = c.a.d(classDescriptor, Ac.k_2.d)
            }
            // The result has the form "<className>.<name>", using the mapped name when one is
            // found for the descriptor.
            return "$className.$name"
        }

        // Builds one component for the X6.a class. The builder's b is set to 1 and its f to A9.c_2
        // wrapping the X6.a made from name and version, so the built component carries both
        // strings.
        @JvmStatic
        fun buildSessionComponent(name: String, version: String): M5.a<*> {
            val sessionInfo = X6.a(name, version)
            val componentBuilder = M5.a.b(X6.a::class.java)
            componentBuilder.b = 1
            componentBuilder.f = A9.c_2(sessionInfo, 10)
            return componentBuilder.b()
        }

        // Same setup as buildSessionComponent, with two differences. Context::class.java goes
        // through M5.g_2.c to the builder's a, and f gets name and extractor rather than a ready
        // X6.a.
        @JvmStatic
        fun buildContextComponent(name: String, extractor: i_2): M5.a<*> {
            val componentBuilder = M5.a.b(X6.a::class.java)
            componentBuilder.b = 1
            componentBuilder.a(M5.g_2.c(Context::class.java))
            componentBuilder.f = A1.S_2(8, name, extractor)
            return componentBuilder.b()
        }

        // k is checked before j, so an absent extension yields null rather than whatever j would
        // return for it.
        @JvmStatic
        fun <M : o_2<M>, T> o_2<M>.getExtensionOrNull(extension: q_2<M, T>): T? =
            if (k(extension)) j(extension) else null

        // The extension is checked with n, and its descriptor's repeated flag c, both before
        // counting and again before reading. A field that is not repeated throws
        // IllegalArgumentException. With two stored elements, index 1 returns extension.a of the
        // second element and index 2 returns null.
        @JvmStatic
        fun <M : o_2<M>> o_2<M>.getRepeatedExtensionElement(
            extension: q_2<M, *>,
            index: Int
        ): Any? {
            n(extension)
            val fieldSet = this.a
            val descriptorType = extension.d
            if (!descriptorType.c) {
                throw IllegalArgumentException("getRepeatedField() can only be called on repeated fields.")
            }
            val fields = fieldSet.a
            val repeatedValue = fields.get(descriptorType)
            val count = if (repeatedValue == null) 0 else (repeatedValue as List<*>).size
            // An index at or past the element count, including an absent field (count 0), returns
            // null rather than throwing. A negative index still reaches List.get and throws.
            if (index < count) {
                n(extension)
                if (!descriptorType.c) {
                    throw IllegalArgumentException("getRepeatedField() can only be called on repeated fields.")
                }
                val fieldValue = fields.get(descriptorType) ?: throw IndexOutOfBoundsException()
                // The stored element goes through extension.a before it is returned.
                return extension.a((fieldValue as List<*>).get(index))
            }
            return null
        }

        // Every outcome returns an e_2 built from a result, a number unique to its branch, and 9.
        // The numbers are 54 for a null bundle, 23 for a non-zero code, 55 for missing keys, 56,
        // 57 and 58 for the null lists, and 1 for success with W_2.l. Only the code failure passes
        // the result read from the bundle; the others pass W_2.k.
        @JvmStatic
        fun parsePurchaseBundle(bundle: Bundle?, tag: String): e_2 {
            val ERROR_RESPONSE = W_2.k
            // The checks run in a fixed order: null bundle, response code, missing keys, then each
            // null list. Only the first failure is logged and returned.
            if (bundle == null) {
                zze.zzl("BillingClient", tag + " got null owned items list")
                return e_2(
                    ERROR_RESPONSE,
                    54,
                    9
                )
            }
            // For example, a bundle with code 7 fails here with that result and 23, before any
            // list is looked at.
            val responseCode = zze.zzb(bundle, "BillingClient")
            val debugMessage = zze.zzh(bundle, "BillingClient")
            val currentResultBuilder = com.android.billingclient.api.l_2.a()
            currentResultBuilder.b = responseCode
            currentResultBuilder.a = debugMessage
            val result = currentResultBuilder.a()
            // Any response code other than 0 is treated as a failure.
            if (responseCode != 0) {
                zze.zzl("BillingClient", tag + " failed. Response code: " + responseCode)
                return e_2(
                    result,
                    23,
                    9
                )
            }
            // All three keys are needed. A bundle with only the item and data lists still fails
            // with 55.
            if (!bundle.containsKey("INAPP_PURCHASE_ITEM_LIST")
                || !bundle.containsKey("INAPP_PURCHASE_DATA_LIST") || !bundle.containsKey(
                    "INAPP_DATA_SIGNATURE_LIST"
                )
            ) {
                zze.zzl(
                    "BillingClient",
                    "Bundle returned from $tag doesn't contain required fields."
                )
                return e_2(
                    ERROR_RESPONSE,
                    55,
                    9
                )
            }
            // A present key can still map to null, and getStringArrayList returns null for a value
            // of another type, hence the checks below.
            val skuList = bundle.getStringArrayList("INAPP_PURCHASE_ITEM_LIST")
            val purchaseList = bundle.getStringArrayList("INAPP_PURCHASE_DATA_LIST")
            val signatureList = bundle.getStringArrayList("INAPP_DATA_SIGNATURE_LIST")
            if (skuList == null) {
                zze.zzl(
                    "BillingClient",
                    "Bundle returned from $tag contains null SKUs list."
                )
                return e_2(
                    ERROR_RESPONSE,
                    56,
                    9
                )
            }
            if (purchaseList == null) {
                zze.zzl(
                    "BillingClient",
                    "Bundle returned from $tag contains null purchases list."
                )
                return e_2(
                    ERROR_RESPONSE,
                    57,
                    9
                )
            }
            // Success is reported only when all three lists are present.
            if (signatureList != null) {
                return e_2(
                    W_2.l,
                    1,
                    9
                )
            }
            zze.zzl(
                "BillingClient",
                "Bundle returned from $tag contains null signatures list."
            )
            return e_2(
                ERROR_RESPONSE,
                58,
                9
            )
        }

    }
}
