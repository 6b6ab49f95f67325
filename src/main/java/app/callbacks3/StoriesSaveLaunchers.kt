/*
 * Each launcher returns a suspend lambda that wraps its argument in a Ref, or passes the File as
 * it is, and calls the matching body. Nothing runs until the lambda is launched.
 */
package app.callbacks3

import android.graphics.Bitmap
import com.brirevio.design.digital.businessadsmaker.activities.StoriesActivity
import kotlinx.coroutines.CoroutineScope
import java.io.File
import kotlin.jvm.internal.Ref

/*
 * The coroutine bodies that StoriesActivity.saveStory launches on GlobalScope, under the names
 * and with the arguments its call sites use (the decompiled call sites handed each body the
 * saved file's name or File, which the bodies keep in a shared Ref).
 *
 * From Android R on, the picture is already in MediaStore (saveBitmapToMedia) and the body stores
 * the draft row and opens the preview; before R, the body registers the written file with
 * MediaStore and the screen schedules the preview itself. The two names the call sites swap
 * between these roles are kept as the call sites use them: SaveImageCoroutine4(activity, name,
 * bitmap) is the draft-and-preview body of ImageSaveJob, and ImageSaveJob(activity, file) is the
 * MediaStore registration of saveImageCoroutine4.
 */

private fun nameRef(name: String?): Ref.ObjectRef<String?> = Ref.ObjectRef<String?>().also { it.element = name }

/**
 * A null name is replaced with "" so the Ref can be non-null, whereas nameRef keeps null.
 */
private fun requiredNameRef(name: String?): Ref.ObjectRef<String> = Ref.ObjectRef<String>().also { it.element = name ?: "" }

/**
 * The Ref is built when the lambda runs, so each launch gets its own.
 */
fun SaveImageCoroutine4(activity: StoriesActivity, name: String?, bitmap: Bitmap): suspend CoroutineScope.() -> Unit =
    { ImageSaveJob(activity, requiredNameRef(name), bitmap) }

/**
 * Inside the lambda, StoriesImageSaver resolves to the declaration taking a Ref, not to this
 * function, because the argument types differ.
 */
fun StoriesImageSaver(activity: StoriesActivity, name: String?, bitmap: Bitmap): suspend CoroutineScope.() -> Unit =
    { StoriesImageSaver(activity, nameRef(name), bitmap).run() }

fun SaveImageCoroutine3(activity: StoriesActivity, name: String?, bitmap: Bitmap): suspend CoroutineScope.() -> Unit =
    { SaveImageCoroutine3(activity, requiredNameRef(name), bitmap).run() }

/**
 * Bodies taking a nullable Ref get nameRef, so a null name reaches them unchanged.
 */
fun StorySaveCoroutine(activity: StoriesActivity, name: String?, bitmap: Bitmap): suspend CoroutineScope.() -> Unit =
    { storySaveCoroutine(activity, nameRef(name), bitmap) }

fun SaveStoryImage(activity: StoriesActivity, name: String?, bitmap: Bitmap): suspend CoroutineScope.() -> Unit =
    { saveStoryImage(activity, nameRef(name), bitmap) }

/**
 * The File-taking launchers hand the file straight to their body without a Ref.
 */
fun SaveImageCoroutine2(activity: StoriesActivity, file: File): suspend CoroutineScope.() -> Unit =
    { saveImageCoroutine2(activity, file) }

fun InsertImageToMediaStoreCoroutine(activity: StoriesActivity, file: File): suspend CoroutineScope.() -> Unit =
    { insertImageToMediaStoreCoroutine(activity, file) }

fun ImageSaveJob(activity: StoriesActivity, file: File): suspend CoroutineScope.() -> Unit =
    { saveImageCoroutine4(activity, file) }
