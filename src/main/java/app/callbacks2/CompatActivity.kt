package app.callbacks2

/**
 * Base of the screens that build their views by hand without BaseActivity's setup hooks
 * (LanguageActivity, the image picker).
 */
open class CompatActivity : AppActivity()
