/*
 * Holds callback bodies that share one target field, each casting it to the single type its role
 * needs. The roles are unrelated: choosing a security provider for an engine factory, compiling an
 * external-texture shader program, loading a Kotlin class by its id, making content-URI fetchers,
 * stepping a pager back, turning a finished Task into a continuation resume, and building a graph
 * of cached providers. No method calls another, so each can run alone, but target must already
 * hold the right type for that method or the cast throws ClassCastException. initShaderProgram is
 * the one method that writes target, replacing it with the program it compiles.
 */
package app.startup

// Out of the build. These members of MainCallbacks are R8-merged bodies of outside libraries'
// internal classes, moved here verbatim from MainCallbacks.kt: Tink's provider-picking engine
// factory (getFirstAvailableProvider, EngineSource/EngineFactory), ExoPlayer's ProjectionRenderer
// shader set-up (initShaderProgram), kotlin-reflect's ReflectKotlinClassFinder (findKotlinClass),
// Glide's content-URI model-loader factory (createDataFetcher, createDelegate; Sticker),
// ViewPager2's page-left accessibility command (onPreviousPageTap; ViewPredicate) and
// kotlinx-coroutines-play-services' Task.await completion listener (onComplete;
// OnCompleteListener). They name classes that no served library makes public, the real
// libraries do this work themselves, and nothing in src/main/java hands a MainCallbacks to them.

import android.content.ContentResolver
import android.net.Uri
import android.opengl.GLES20
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.google.android.gms.tasks.Task
import java.security.GeneralSecurityException
import java.security.Provider
import java.security.Security
import app.api.ApiRepository
import app.coroutines.PendingContinuation
import app.crypto.EngineFactory
import app.sticker3.GifExportCallback
import app.gl.GlException
import app.metadata.MetadataVersion
import app.names.ClassId
import app.reflection.ClassLoading
import app.results.ResultUtils
import app.shader.ShaderProgram
import app.text.StringExtensions
import com.google.android.gms.tasks.OnCompleteListener
import app.crypto.EngineSource
import app.view.ViewPredicate
import app.component.ActivityBindingHolder
import app.component.HolderProvider
import app.factories.CombinedProvider
import app.inject.ValueProvider
import app.scope.Scopes
import ads.client.BindingD
// MainCallbacks implemented these library interfaces only for the members below:
// class MainCallbacks(@JvmField var target: Any?) : Sticker, HomeCategoryErrorCoroutine, Callback,
//     ColorChangeListener, PermissionCallback, ViewPredicate, OnCompleteListener<Any?>, EngineSource {

class MainCallbacksInternals {
    /**
     * Finds whichever of three named security providers are installed, asks the target
     * EngineFactory to build an engine with each in turn, and returns the first engine it gets. It
     * throws only after every candidate has been tried.
     */
    @Throws(GeneralSecurityException::class)
    override fun getFirstAvailableProvider(): Any? {
        val list: ArrayList<Provider> = ArrayList<Provider>()
        // Order sets preference: the first name listed that is installed is tried first.
        val providerNames = arrayOf<String>("GmsCore_OpenSSL", "AndroidOpenSSL", "Conscrypt")
        var i = 0
        // Must equal the size of providerNames: a name added to the array without raising count is
        // never looked up.
        val count = 3
        while (i < count) {
            val name = providerNames [i]
            // Security.getProvider gives null for a name that is not installed, so that name is
            // skipped. For example, with only AndroidOpenSSL and Conscrypt present, list holds
            // those two in that order.
            val provider: Provider? = Security.getProvider(name)
            if (provider != null) {
                list.add(provider)
            }
            i += 1
        }
        // The first provider the factory accepts wins; the first failure becomes the cause.
        var error: Exception? = null
        for (provider in list) {
            try {
                // The cast sits inside the try, so a target that is not an EngineFactory throws
                // ClassCastException there. That exception is kept as the first error and ends up
                // as the cause of the final GeneralSecurityException.
                return (this.target as EngineFactory).create(provider)
            } catch (e: Exception) {
                // Keeping the first failure, not the last, reports why the most preferred provider
                // was rejected.
                if (error == null) {
                    error = e
                }
            }
        }
        // Reached both when none of the three names is installed (cause null) and when every
        // installed one was refused by the factory.
        throw GeneralSecurityException("No good Provider found.", error)
    }

    /**
     * Compiles a vertex shader that transforms positions by uMvpMatrix and texture coordinates by
     * uTexMatrix, and a fragment shader that samples an external OES texture. It then looks up the
     * program's two matrix uniforms, its two attributes and its sampler. A GlException anywhere in
     * the block is logged under the ProjectionRenderer tag and not rethrown.
     */
    fun initShaderProgram() {
        try {
            // Both sources are raw strings put through trimIndent, with a newline added at the
            // end. The // lines inside them belong to the GLSL source, not to Kotlin, and are
            // compiled as shader comments.
            val program = ShaderProgram(
                """
                uniform mat4 uMvpMatrix;
                uniform mat3 uTexMatrix;
                attribute vec4 aPosition;
                attribute vec2 aTexCoords;
                varying vec2 vTexCoords;
                // Standard transformation.
                void main() {
                  gl_Position = uMvpMatrix * aPosition;
                  vTexCoords = (uTexMatrix * vec3(aTexCoords, 1)).xy;
                }
                """.trimIndent() + "\n", """
                // This is required since the texture data is GL_TEXTURE_EXTERNAL_OES.
                #extension GL_OES_EGL_image_external : require
                precision mediump float;
                // Standard texture rendering shader.
                uniform samplerExternalOES uTexture;
                varying vec2 vTexCoords;
                void main() {
                  gl_FragColor = texture2D(uTexture, vTexCoords);
                }
                """.trimIndent() + "\n"
            )
            // The program is stored before the location lookups so each later step reads it
            // through the target; a compile failure leaves the previous target in place.
            this.target = program
            GLES20.glGetUniformLocation(program.programId, "uMvpMatrix")
            // program and this.target are the same object at this point, so every lookup reads the
            // same programId.
            GLES20.glGetUniformLocation((this.target as ShaderProgram).programId, "uTexMatrix")
            (this.target as ShaderProgram).attributeLocation("aPosition")
            (this.target as ShaderProgram).attributeLocation("aTexCoords")
            GLES20.glGetUniformLocation((this.target as ShaderProgram).programId, "uTexture")
        } catch (e: GlException) {
            Log.e(("ProjectionRenderer"), ("Failed to initialize the program"), e)
        }
    }

    /**
     * Builds the JVM binary name from the ClassId, loads it through the target ClassLoader and
     * reads Kotlin class data from the result. What it reads is returned wrapped in an
     * ApiRepository, with 0 as the second argument.
     */
    fun findKotlinClass(classId: ClassId, jvmMetadataVersion: MetadataVersion): ApiRepository? {
        val classLoader = this.target as ClassLoader
        val relativeName = classId.relativeName()
        val relativeString = relativeName.asString()
        // Nested class names use '$' in JVM binary names, e.g. relative name "Outer.Inner" in
        // package "a.b" loads "a.b.Outer$Inner".
        var s = StringExtensions.replaceChar(relativeString, '.', '$')
        // A class in the root package has no prefix, so no leading dot is added.
        if (!classId.packageName().isEmpty()) {
            val packageName = classId.packageName()
            s = packageName.toString() + "." + s
        }
        // tryLoad returning null counts as not found; only a loaded class is passed on to
        // ResultUtils.readClass.
        val c = ClassLoading.tryLoad(s, classLoader)
        if (c != null) {
            val kotlinClass = ResultUtils.readClass(c)
            if (kotlinClass != null) {
                return ApiRepository(kotlinClass, 0)
            }
        }
        // Null both when the class cannot be loaded and when it loads but has no readable Kotlin
        // header.
        return null
    }

    /**
     * target must be a ContentResolver here. A new fetcher is built from it and the given URI on
     * every call, and nothing is cached between calls.
     */
    override fun createDataFetcher(uri: Uri): com.bumptech.glide.load.data.e_2 {
        return com.bumptech.glide.load.data.a(this.target as ContentResolver, uri, 0)
    }

    /**
     * The factory argument is not read; the loader returned wraps this object.
     */
    override fun createDelegate(factory: PosterLoadCoroutine): StickerMode {
        return ContentUriLoader(this)
    }

    /**
     * Takes the item before the tapped pager's current one and passes it to the holder pager's d,
     * but only when that pager's r is true. For example, current item 3 gives 2.
     */
    override fun onPreviousPageTap(view: View): Boolean {
        val viewPager2 = view as ViewPager2
        var currentItem = viewPager2.getCurrentItem()
        // Always reports the tap as handled, even when the holder pager does not move.
        var handled: Boolean = true
        // At item 0 this is -1, and no lower bound is applied before it is passed on.
        var previousItem = currentItem - 1
        // target must be a GifExportCallback whose holder is a ViewPager2, or one of these casts
        // throws.
        val pager = (target as GifExportCallback).holder as ViewPager2
        // The previous page is set on the holder pager only when its flag allows it; the tapped
        // pager is used only to read the current item.
        if (pager.r) {
            pager.d(previousItem)
        }
        return handled
    }

    /**
     * Ends the continuation stored in target in one of three ways. A failed task resumes it with
     * ResultUtils.failure(exception), a cancelled task cancels it, and a successful task resumes
     * it with the task's result.
     */
    override fun onComplete(task: Task<Any?>) {
        val exception = task.getException()
        val continuation = this.target as PendingContinuation
        // A reported exception takes priority over cancellation; cancellation is checked only when
        // there is no exception.
        if (exception == null) {
            if (task.isCanceled()) {
                continuation.cancel(null)
            } else {
                // getResult is read only on this branch, where the task has neither failed nor
                // been cancelled.
                continuation.resumeWith(task.getResult())
            }
        } else {
            continuation.resumeWith(ResultUtils.failure(exception))
        }
    }

    // Mobile Ads client's dagger graph (ads.client.BindingD with cached providers), moved from
    // MainCallbacks.kt; nothing in src/main/java calls it.
    fun buildComponent(): BindingD {
        // The cast to a nullable type lets a null target through, so the check below reports it as
        // an IllegalStateException naming ActivityBindingHolder instead of as a failed cast.
        var holder: ActivityBindingHolder? = this.target as ActivityBindingHolder?
        if (this.target == null) {
            throw IllegalStateException(ActivityBindingHolder::class.java.canonicalName + " must be set")
        }
        val bindingD = BindingD()
        // The holder index goes 0, 2, 1 for the first, second and third providers, so the second
        // and third do not take their indices in order.
        val firstSource = HolderProvider(holder!!, 0)
        // Providers one, two and four to seven are wrapped to cache their value, while the third
        // is used unwrapped and built on each request.
        var scopedProvider = Scopes.cached(firstSource)
        bindingD.firstProvider = scopedProvider
        val secondSource = HolderProvider(holder!!, 2)
        scopedProvider = Scopes.cached(secondSource)
        bindingD.secondProvider = scopedProvider
        val thirdSource = HolderProvider(holder!!, 1)
        bindingD.thirdProvider = thirdSource
        // The combined providers read the fields just assigned, so the first three must be set
        // before any of them; the last argument selects which value each combines.
        val fourthSource = CombinedProvider(bindingD.firstProvider as ValueProvider, bindingD.secondProvider as ValueProvider, bindingD.thirdProvider as HolderProvider, 2)
        // Each CombinedProvider gets its own Scopes.cached wrapper, so the four combined values
        // are held separately.
        scopedProvider = Scopes.cached(fourthSource)
        bindingD.fourthProvider = scopedProvider
        val fifthSource = CombinedProvider(bindingD.firstProvider as ValueProvider, bindingD.secondProvider as ValueProvider, bindingD.thirdProvider as HolderProvider, 3)
        scopedProvider = Scopes.cached(fifthSource)
        bindingD.fifthProvider = scopedProvider
        val sixthSource = CombinedProvider(bindingD.firstProvider as ValueProvider, bindingD.secondProvider as ValueProvider, bindingD.thirdProvider as HolderProvider, 0)
        scopedProvider = Scopes.cached(sixthSource)
        bindingD.sixthProvider = scopedProvider
        val seventhSource = CombinedProvider(bindingD.firstProvider as ValueProvider, bindingD.secondProvider as ValueProvider, bindingD.thirdProvider as HolderProvider, 1)
        scopedProvider = Scopes.cached(seventhSource)
        bindingD.seventhProvider = scopedProvider
        // target is read only at the start, so assigning it later does not reach the providers of
        // a graph already returned.
        return bindingD
    }

}
