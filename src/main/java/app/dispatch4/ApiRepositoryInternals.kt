package app.dispatch4

// Out of the build. These members of ApiRepository are R8-merged bodies of outside libraries'
// internal classes, moved here verbatim from ApiRepository.kt: kotlin-reflect's descriptor
// renderer visitor (kind 7: renderClass, renderConstructor, visitFunction, renderFunction,
// renderPropertyAccessorBody, createPropertyImpl) and its KCallable-creating visitor (kind 23,
// the F_2 container constructor and the else branches of the same visitor methods), the Google
// Mobile Ads future callback (zza/zzb, zzguf), Material's CollapsingToolbarLayout and
// CoordinatorLayout window-insets listeners (onApplyWindowInsets: they write the layouts'
// private lastInsets / mLastInsets / mDrawStatusBarBackground fields) and androidx.profileinstaller's
// diagnostics callback of ProfileInstallReceiver (c, h; V0.e_2) and Firebase measurement's upload
// response callback (onResponse2, ResponseCallback). They name classes that no served
// library makes public (kotlin-reflect's jc/Jc/mc/dc internals, zzguf/zzdhk), the real libraries
// do this work themselves, and nothing in src/main/java builds an ApiRepository of these kinds.

import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.WindowInsetsCompat
import androidx.profileinstaller.ProfileInstallReceiver
import com.google.android.gms.internal.ads.zzdhk
import com.google.android.material.appbar.CollapsingToolbarLayout
import dc.F_2
import dc.H_2
import dc.L_2
import dc.a0_2
import dc.d0_2
import dc.g0_2
import jc.M_2
import jc.T_2
import jc.z_2
import mc.A_2
import mc.J_2
import java.io.Serializable
import java.util.Objects
import androidx.core.view.OnApplyWindowInsetsListener
import com.google.android.gms.internal.ads.zzguf
import app.measurement.MeasurementManager
import app.measurement.ResponseCallback
import android.util.Log
import app.network.ApiService
import com.bumptech.glide.load.Encoder
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool
import com.facebook.ads.MediaView
import com.facebook.ads.MediaViewListener
import retrofit2.Call
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.util.Collections
// ApiRepository implemented these library interfaces only for the members below:
// open class ApiRepository : ResponseCallback, ArgumentsHandler, OnApplyWindowInsetsListener, zzguf<Any?>,
//     DialogListener, OnRedoStartListener, Callback<Any?>, V0.e_2, MediaViewListener, Encoder<Any> {

class ApiRepositoryInternals : OnApplyWindowInsetsListener {
    // Selects which of the merged roles this instance plays; target holds the object that role works on.
    @JvmField
    val kind: Int

    @JvmField
    var target: Any? = null

    constructor(container: F_2) {
        kind = 23
        target = container
    }

    /**
     * Codes 6, 7 and 8 are logged as errors with data as the attached throwable, so for those
     * codes data must be a Throwable or null. Code 9 and unknown codes log an empty message at
     * debug level.
     */
    override fun c(code: Int, data: Serializable?) {
        val message = when (code) {
            1 -> "RESULT_INSTALL_SUCCESS"
            2 -> "RESULT_ALREADY_INSTALLED"
            3 -> "RESULT_UNSUPPORTED_ART_VERSION"
            4 -> "RESULT_NOT_WRITABLE"
            5 -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            6 -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
            7 -> "RESULT_IO_EXCEPTION"
            8 -> "RESULT_PARSE_EXCEPTION"
            10 -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            11 -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
            else -> ""
        }
        if (code != 6 && code != 7 && code != 8) {
            Log.d("ProfileInstaller", message)
        } else {
            Log.e("ProfileInstaller", message, data as Throwable?)
        }
        (target as ProfileInstallReceiver).setResultCode(code)
    }

    override fun h() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
    }

    /**
     * Only kind 7 renders into the StringBuilder passed as data. Every other kind returns null and
     * appends nothing.
     */
    fun renderClass(descriptor: A_2, data: Any?): Any? {
        when (kind) {
            7 -> {
                val builder = data as StringBuilder
                val renderer = target as Jc.j_2
                val isEnumEntry = descriptor.e() == jc.g_2.ENUM_ENTRY
                if (!renderer.q()) {
                    renderer.x(builder, descriptor, null)
                    renderer.A(builder, descriptor.w0())
                    // Enum entries get no visibility modifier, and further down they also skip
                    // type parameters, the primary constructor and supertypes.
                    if (!isEnumEntry) {
                        renderer.f0(descriptor.visibility, builder)
                    }
                    // Modality is left out for an abstract interface and for a final singleton,
                    // since Kotlin implies both.
                    if ((descriptor.e() != jc.g_2.INTERFACE || descriptor.g() != z_2.ABSTRACT) &&
                        (!descriptor.e().isSingleton || descriptor.g() != z_2.FINAL)
                    ) {
                        renderer.J(descriptor.g(), builder, Jc.j_2.u(descriptor))
                    }
                    renderer.I(descriptor, builder)
                    renderer.L(builder, renderer.p().contains(Jc.l_2.INNER) && descriptor.F(), "inner")
                    renderer.L(builder, renderer.p().contains(Jc.l_2.DATA) && descriptor.y0(), "data")
                    renderer.L(builder, renderer.p().contains(Jc.l_2.INLINE) && descriptor.isInline, "inline")
                    renderer.L(builder, renderer.p().contains(Jc.l_2.VALUE) && descriptor.D(), "value")
                    renderer.L(builder, renderer.p().contains(Jc.l_2.FUN) && descriptor.y(), "fun")
                    // A T_2 descriptor is always written as "typealias", even when it also reports
                    // s() or an e() kind.
                    val keyword = if (descriptor is T_2) {
                        "typealias"
                    } else if (descriptor.s()) {
                        "companion object"
                    } else {
                        when (descriptor.e()) {
                            jc.g_2.CLASS -> "class"
                            jc.g_2.INTERFACE -> "interface"
                            jc.g_2.ENUM_CLASS -> "enum class"
                            jc.g_2.OBJECT -> "object"
                            jc.g_2.ANNOTATION_CLASS -> "annotation class"
                            jc.g_2.ENUM_ENTRY -> "enum entry"
                        }
                    }
                    builder.append(renderer.G(keyword))
                }
                val isCompanionObject = Kc.e_2.l(descriptor)
                val options = renderer.a_3
                // When renderer.q() is true, the modifiers and keyword above are skipped and the
                // separator before the name is not written either.
                if (!isCompanionObject) {
                    if (!renderer.q()) {
                        Jc.j_2.V(builder)
                    }
                    renderer.N(descriptor, builder, true)
                } else {
                    if (options.G.a(Jc.n_2.X[31], options) as Boolean) {
                        if (renderer.q()) {
                            builder.append("companion object")
                        }
                        Jc.j_2.V(builder)
                        val containingDeclaration = descriptor.i_3()
                        if (containingDeclaration != null) {
                            builder.append("of ")
                            builder.append(renderer.M(containingDeclaration.name, false))
                        }
                    }
                    if (renderer.t() || descriptor.name != Hc.i_2.b) {
                        if (!renderer.q()) {
                            Jc.j_2.V(builder)
                        }
                        builder.append(renderer.M(descriptor.name, true))
                    }
                }
                if (!isEnumEntry) {
                    val typeParameters = descriptor.m()
                    renderer.b0(typeParameters, builder, false)
                    renderer.y(descriptor, builder)
                    // A primary constructor is only shown for classes whose e() is not a
                    // singleton, because objects have no constructor to declare.
                    if (!descriptor.e().isSingleton) {
                        if (options.i.a(Jc.n_2.X[7], options) as Boolean) {
                            val primaryConstructor = descriptor.L()
                            if (primaryConstructor != null) {
                                builder.append(" ")
                                renderer.x(builder, primaryConstructor, null)
                                val constructorImpl = primaryConstructor as mc.v_2
                                renderer.f0(constructorImpl.visibility, builder)
                                builder.append(renderer.G("constructor"))
                                renderer.e0(constructorImpl.U(), primaryConstructor.B(), builder)
                            }
                        }
                    }
                    if (!(options.x.a(Jc.n_2.X[22], options) as Boolean) && !gc.h_2.E(descriptor.l())) {
                        val supertypes = descriptor.r().j()
                        // Supertypes are left out when the list is empty or when its single entry
                        // satisfies gc.h_2.x.
                        if (!supertypes.isEmpty() &&
                            (supertypes.size != 1 || !gc.h_2.x(supertypes.iterator().next() as Yc.y_2))
                        ) {
                            Jc.j_2.V(builder)
                            builder.append(": ")
                            supertypes.joinTo(builder, ", ", transform = Jc.i_2(renderer, 1))
                        }
                    }
                    renderer.g0(builder, typeParameters)
                }
                return Unit
            }

            else -> return null
        }
    }

    fun renderConstructor(constructorDescriptor: mc.k_2, data: Any?): Any? {
        when (kind) {
            7 -> {
                val builder = data as StringBuilder
                val renderer = target as Jc.j_2
                renderer.x(builder, constructorDescriptor, null)
                val options = renderer.a_3
                val properties = Jc.n_2.X
                // Visibility is printed unless option 13 is off and the owning class is SEALED.
                val visibilityRendered =
                    if ((options.o.a(properties[13], options) as Boolean) ||
                        constructorDescriptor.w().g() != z_2.SEALED
                    ) {
                        renderer.f0(constructorDescriptor.visibility, builder)
                    } else {
                        false
                    }
                renderer.H(builder, constructorDescriptor)
                val renderConstructorKeyword = options.P.a(properties[40], options) as Boolean
                val isPrimary = constructorDescriptor.Q
                // Kotlin needs the "constructor" keyword when a visibility modifier precedes the
                // parameter list, so printing visibility forces the keyword. Secondary
                // constructors always get it.
                val keywordRendered = renderConstructorKeyword || !isPrimary || visibilityRendered
                if (keywordRendered) {
                    builder.append(renderer.G("constructor"))
                }
                val classDescriptor = constructorDescriptor.i()
                if (options.A.a(properties[25], options) as Boolean) {
                    // The space is written only after a keyword, so the class name never gets a
                    // leading blank.
                    if (keywordRendered) {
                        builder.append(" ")
                    }
                    renderer.N(classDescriptor, builder, true)
                    renderer.b0(constructorDescriptor.typeParameters, builder, false)
                }
                renderer.e0(constructorDescriptor.U(), constructorDescriptor.B(), builder)
                if ((options.q.a(properties[15], options) as Boolean) && !isPrimary) {
                    val primaryConstructor = classDescriptor.L()
                    if (primaryConstructor != null) {
                        val parameters = (primaryConstructor as mc.v_2).U()
                        // Parameters without a default value are passed on to the primary constructor
                        val delegatedParameters = ArrayList<Any?>()
                        for (parameter in parameters) {
                            val valueParameter = parameter as mc.T_2
                            if (!valueParameter.W0() && valueParameter.k == null) {
                                delegatedParameters.add(parameter)
                            }
                        }
                        // If every primary parameter is filtered out, no " : this(...)" clause is
                        // written at all.
                        if (!delegatedParameters.isEmpty()) {
                            builder.append(" : ")
                            builder.append(renderer.G("this"))
                            builder.append(delegatedParameters.joinToString(", ", "(", ")", transform = Jc.d_2.m))
                        }
                    }
                }
                if (options.A.a(Jc.n_2.X[25], options) as Boolean) {
                    renderer.g0(builder, constructorDescriptor.typeParameters)
                }
                return Unit
            }

            else -> return visitFunction(constructorDescriptor, data)
        }
    }

    fun visitFunction(function: jc.u_2, data: Any?): Any? {
        when (kind) {
            7 -> {
                renderFunction(function, data as StringBuilder)
                return Unit
            }

            else -> return H_2(target as F_2, function)
        }
    }

    fun renderFunction(function: jc.u_2, builder: StringBuilder) {
        val renderer = target as Jc.j_2
        val startFromName = renderer.q()
        val options = renderer.a_3
        // When renderer.q() is true, output starts at the name, skipping modifiers, "fun" and the
        // leading type parameters.
        if (!startFromName) {
            val properties = Jc.n_2.X
            if (!(options.g.a(properties[5], options) as Boolean)) {
                renderer.x(builder, function, null)
                renderer.A(builder, function.i0())
                renderer.f0(function.visibility, builder)
                renderer.K(builder, function)
                if (options.S.a(properties[43], options) as Boolean) {
                    renderer.I(function, builder)
                }
                renderer.Q(builder, function)
                if (options.S.a(properties[43], options) as Boolean) {
                    // Operator and infix are shown only when no overridden function already declares them
                    val isOperator = function.isOperator &&
                        (function.j().none { (it as jc.u_2).isOperator } ||
                            (options.O.a(Jc.n_2.X[39], options) as Boolean))
                    val isInfix = function.isInfix &&
                        (function.j().none { (it as jc.u_2).isInfix } ||
                            (options.O.a(Jc.n_2.X[39], options) as Boolean))
                    renderer.L(builder, function.K(), "tailrec")
                    renderer.L(builder, function.isSuspend, "suspend")
                    renderer.L(builder, function.isInline, "inline")
                    renderer.L(builder, isInfix, "infix")
                    renderer.L(builder, isOperator, "operator")
                } else {
                    // With option 43 off, only "suspend" is kept among these modifiers.
                    renderer.L(builder, function.isSuspend, "suspend")
                }
                renderer.H(builder, function)
                if (renderer.t()) {
                    if (function.m0()) {
                        builder.append("/*isHiddenToOvercomeSignatureClash*/ ")
                    }
                    if (function.r0()) {
                        builder.append("/*isHiddenForResolutionEverywhereBesideSupercalls*/ ")
                    }
                }
            }
            builder.append(renderer.G("fun"))
            builder.append(" ")
            renderer.b0(function.typeParameters, builder, true)
            renderer.T(builder, function)
        }
        renderer.N(function, builder, true)
        renderer.e0(function.U(), function.B(), builder)
        renderer.U(builder, function)
        val returnType = function.returnType
        val properties = Jc.n_2.X
        // Option 10 drops the return type entirely. With option 9 on, the type is always written,
        // as "[NULL]" when it is missing. Otherwise it is omitted when it matches gc.n_2.d.
        if (!(options.l.a(properties[10], options) as Boolean)) {
            if (!(options.k.a(properties[9], options) as Boolean) && returnType != null) {
                if (!gc.h_2.D(returnType, gc.n_2.d)) {
                    builder.append(": ")
                    builder.append(if (returnType == null) "[NULL]" else renderer.W(returnType))
                }
            } else {
                builder.append(": ")
                builder.append(if (returnType == null) "[NULL]" else renderer.W(returnType))
            }
        }
        renderer.g0(builder, function.typeParameters)
    }

    fun renderPropertyAccessorBody(accessor: M_2, builder: StringBuilder, kindName: String) {
        val renderer = target as Jc.j_2
        val options = renderer.a_3
        // PRETTY prints "<kindName> for" followed by the property, DEBUG prints the full function
        // form, and any other mode appends nothing.
        when (options.H.a(Jc.n_2.X[32], options) as Jc.s_2) {
            Jc.s_2.PRETTY -> {
                renderer.I(accessor, builder)
                builder.append("$kindName for ")
                val property = (accessor as mc.H_2).V0()
                Jc.j_2.n(renderer, property, builder)
            }

            Jc.s_2.DEBUG -> renderFunction(accessor, builder)
            else -> {}
        }
    }

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        when (kind) {
            5 -> {
                val layout = target as CollapsingToolbarLayout
                // Storing null when fitsSystemWindows is off drops stale insets. requestLayout
                // runs only on a real change, to avoid extra layout passes.
                val newInsets = if (layout.fitsSystemWindows) insets else null
                if (!Objects.equals(layout.lastInsets, newInsets)) {
                    layout.lastInsets = newInsets
                    layout.requestLayout()
                }
                // Insets are returned consumed, so views after this layout do not apply them
                // again.
                return insets.consumeSystemWindowInsets()
            }

            else -> {
                val layout = target as CoordinatorLayout
                if (!Objects.equals(layout.mLastInsets, insets)) {
                    layout.mLastInsets = insets
                    val hasTopInset = insets.systemWindowInsetTop > 0
                    layout.mDrawStatusBarBackground = hasTopInset
                    // Drawing is disabled only with no top inset and no background. Otherwise
                    // onDraw must run to paint the status bar background.
                    layout.setWillNotDraw(!hasTopInset && layout.background == null)
                    if (!insets.isConsumed) {
                        val childCount = layout.childCount
                        for (i in 0 until childCount) {
                            val child = layout.getChildAt(i)
                            if (child.fitsSystemWindows &&
                                (child.layoutParams as CoordinatorLayout.LayoutParams).behavior != null &&
                                insets.isConsumed
                            ) {
                                break
                            }
                        }
                    }
                    layout.requestLayout()
                }
                // The insets are returned unconsumed, unlike kind 5.
                return insets
            }
        }
    }

    fun createPropertyImpl(descriptor: J_2, data: Any?): Any? {
        when (kind) {
            7 -> {
                val builder = data as StringBuilder
                Jc.j_2.n(target as Jc.j_2, descriptor, builder)
                return Unit
            }

            else -> {
                // Number of receivers decides which property implementation is created
                val receiverCount = (if (descriptor.u != null) 1 else 0) + (if (descriptor.v != null) 1 else 0)
                val isVar = descriptor.g
                val container = target as F_2
                if (isVar) {
                    if (receiverCount == 0) {
                        return dc.J_2(container, descriptor)
                    }
                    if (receiverCount == 1) {
                        return L_2(container, descriptor)
                    }
                    if (receiverCount == 2) {
                        return dc.N_2(container, descriptor)
                    }
                } else {
                    if (receiverCount == 0) {
                        return a0_2(container, descriptor)
                    }
                    if (receiverCount == 1) {
                        return d0_2(container, descriptor)
                    }
                    if (receiverCount == 2) {
                        return g0_2(container, descriptor)
                    }
                }
                throw Sb.a("Unsupported property: $descriptor")
            }
        }
    }

    /**
     * Only the message is passed on, and it may be null.
     */
    override fun zza(e: Throwable) {
        (target as zzdhk).zzb(e.message)
    }

    override fun zzb(result: Any?) {
        (target as zzdhk).zza(result as P3.w_2)
    }

    override fun onResponse2(
        url: String,
        code: Int,
        error: IOException?,
        data: ByteArray?,
        headers: Map<String, List<String>>?
    ) {
        (target as MeasurementManager).handleResponse(url, code, error, data, headers)
    }

}

// Also moved here verbatim from ApiRepository.kt (out of the build): the Facebook Audience Network
// MediaViewListener role (its onComplete reads the SDK's obfuscated native-ad listener owner X2.e_2),
// Glide's StreamEncoder (encode, over the ArrayPool in target), an arguments-handler relay whose
// interfaces (callbacks.ArgumentsCallback, handlers.ArgumentsHandler) exist nowhere, and the kind-22
// map-holder constructor with newSearchCall (repository.ApiRepositoryHolder exists nowhere). Nothing
// in src/main/java builds an ApiRepository for these roles or calls these members.
//
// import callbacks.ArgumentsCallback
// import handlers.ArgumentsHandler
// import repository.ApiRepositoryHolder
class ApiRepositoryLibraryRoles(@JvmField val kind: Int, @JvmField var target: Any?) : MediaViewListener,
    Encoder<Any> {
    // The holder's map is copied before being wrapped, so later changes to the holder's map
    // are not seen here, and callers cannot change this copy.
    constructor(holder: ApiRepositoryHolder) : this(
        22, Collections.unmodifiableMap(HashMap(holder.value as HashMap<Any?, Any?>))
    )

    override fun handle(args: Array<String>, callback: ArgumentsCallback) {
        (target as ArgumentsHandler).handle(args, callback)
    }

    /**
     * Returns false instead of throwing when copying fails. The input stream is never closed here;
     * only the file stream is.
     */
    override fun encode(data: Any, file: File, options: Options): Boolean {
        val stream = data as InputStream
        val arrayPool = target as ArrayPool
        // A 64 KiB (65536-byte) buffer is borrowed from the pool. The finally block hands it back
        // on every path, including failure.
        val buffer = arrayPool.get(65536, ByteArray::class.java)
        var success = false
        var outputStream: OutputStream? = null
        try {
            outputStream = FileOutputStream(file)
            while (true) {
                val read = stream.read(buffer)
                if (read == -1) {
                    break
                }
                outputStream.write(buffer, 0, read)
            }
            outputStream.close()
            success = true
        } catch (e: IOException) {
            // Failures are logged only when debug logging is enabled for the "StreamEncoder" tag.
            if (Log.isLoggable("StreamEncoder", Log.DEBUG)) {
                Log.d("StreamEncoder", "Failed to encode data onto the OutputStream", e)
            }
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close()
                } catch (e: IOException) {
                }
            }
            arrayPool.put(buffer)
        }
        return success
    }

    /**
     * Requires target to be an ApiRepositoryHolder whose value is an ApiService. Kind 22 holds a
     * Map instead, so it cannot be used here.
     */
    fun newSearchCall(pageToRequest: Int, queryId: Int, keyword: String): Call<*> {
        val service = (target as ApiRepositoryHolder).value as ApiService
        return service.searchKeywordImages(keyword, pageToRequest, queryId, 11)
    }

    override fun onComplete(mediaView: MediaView) {
        (target as X2.e_2).t?.onVideoComplete()
    }

    override fun onEnterFullscreen(mediaView: MediaView) {}

    override fun onExitFullscreen(mediaView: MediaView) {}

    override fun onFullscreenBackground(mediaView: MediaView) {}

    override fun onFullscreenForeground(mediaView: MediaView) {}

    override fun onPause(mediaView: MediaView) {}

    override fun onPlay(mediaView: MediaView) {}

    override fun onVolumeChange(mediaView: MediaView, volume: Float) {}
}
