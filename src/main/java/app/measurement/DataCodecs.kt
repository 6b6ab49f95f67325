/*
 * Converts nullable Date values to epoch-millisecond Long timestamps and back, passing null
 * through in both directions.
 */
package app.measurement





import java.util.Date


class DataCodecs {

    companion object {
        @JvmField
        var instance: DataCodecs? = null

        @JvmStatic
        fun toTimestamp(date: Date?): Long? = date?.time

        @JvmStatic
        fun toDate(timestamp: Long?): Date? = timestamp?.let { Date(it) }

    }

}
