package app.country

import android.content.Context
import java.util.Locale

internal object CountryCodes {
    @Volatile
    @JvmField
    var mccMap: Map<String, String>? = null

    /**
     * Keys are three-digit mobile country codes; several codes can map to the same country, as
     * with the US, GB, IN, JP and CN.
     */
    @JvmField
    val defaultMccMap: Map<String, String> = mapOf(
        // --- North America ---
        "310" to "US", "311" to "US", "312" to "US", "313" to "US",
        "314" to "US", "315" to "US", "316" to "US",
        "302" to "CA",
        "334" to "MX",

        // --- Europe ---
        "262" to "DE",
        "208" to "FR",
        "234" to "GB",   // UK
        "235" to "GB",   // UK
        "222" to "IT",
        "214" to "ES",   // esp
        "204" to "NL",
        "206" to "BE",   // bel
        "230" to "CZ",   // cze
        "231" to "SK",   // svk
        "232" to "AT",   // aut
        "240" to "SE",   // swe
        "242" to "NO",   // nor
        "244" to "FI",   // fin
        "248" to "EE",   // est
        "247" to "LV",   // lva
        "246" to "LT",   // ltu
        "272" to "IE",
        "268" to "PT",   // prt
        "202" to "GR",   // grc
        "286" to "TR",   // Türkiye
        "216" to "HU",   // hun
        "260" to "PL",   // pol
        "228" to "CH",   // che
        "278" to "MT",   // mlt
        "280" to "CY",

        // --- Middle East ---
        "424" to "AE",   // UAE
        "420" to "SA",   // KSA
        "422" to "OM",
        "427" to "QA",
        "426" to "BH",
        "419" to "KW",

        // --- South Asia ---
        "404" to "IN",   // ind
        "405" to "IN",   // ind (zweite)
        "406" to "IN",   // ind (dritte)
        "410" to "PK",   // pak
        "413" to "LK",   // lka
        "429" to "NP",   // npl
        "432" to "IR",

        // --- East Asia ---
        "440" to "JP",   // jpn
        "441" to "JP",   // jpn
        "450" to "KR",   // kor
        "460" to "CN",   // chn
        "461" to "CN",   // chn (zweite)
        "466" to "TW",   // twn
        "452" to "VN",   // vnm
        "454" to "HK",   // hkg (SAR)
        "455" to "MO",

        // --- Southeast Asia ---
        "510" to "ID",   // idn
        "515" to "PH",   // phl
        "520" to "TH",   // tha
        "525" to "SG",   // sgp
        "528" to "BN",   // brn
        "502" to "MY",   // mys

        // --- Oceania ---
        "530" to "NZ",   // nzl
        "505" to "AU",   // aus

        // --- Africa ---
        "602" to "EG",   // egy
        "603" to "DZ",   // dza
        "604" to "MA",   // mar
        "605" to "TN",   // tun
        "639" to "KE",   // ken
        "640" to "TZ",   // tza
        "641" to "UG",   // uga
        "645" to "ZM",   // zmb
        "648" to "ZW",   // zwe
        "655" to "ZA",   // zaf
        "650" to "MW",
        "652" to "BW",

        // --- South America ---
        "722" to "AR",   // arg
        "724" to "BR",   // bra
        "730" to "CL",   // chl
        "732" to "CO",   // col
        "734" to "VE",   // ven
        "740" to "EC",   // ecu
        "744" to "PY",   // pry
        "748" to "UY"    // ury
    )

    /**
     * Uppercased with a fixed locale so case mapping does not depend on the device language.
     */
    @JvmField
    val isoCountries: HashSet<String> = Locale.getISOCountries().map { it.uppercase(Locale.US) }.toHashSet()

    /**
     * Accepts only two-letter codes that appear in the platform ISO country list, after trimming
     * and uppercasing; null or anything else yields null.
     */
    fun normalizeCode(code: String?): String? {
        val c = code?.trim()?.uppercase(Locale.US) ?: return null
        return if (c.length == 2 && c in isoCountries) c else null
    }

    fun saveResult(ctx: Context, g: CountryGuess) {
        // Writes asynchronously; the timestamp is in epoch milliseconds at save time.
        ctx.getSharedPreferences("country_resolver_prefs", Context.MODE_PRIVATE).edit()
            .putString("last_code", g.code)
            .putString("last_source", g.source.name)
            .putInt("last_conf", g.confidence)
            .putLong("last_ts", System.currentTimeMillis())
            .apply()
    }

    /** Liegt der Code nicht im Snapshot, wird auf dessen ersten Code ausgewichen und die Konfidenz gesenkt */
    fun applySnapshot(g: CountryGuess, loadedSnapshot: Set<String>?): CountryGuess {
        // A guess without a code passes through unchanged; only guesses that carry a code are
        // checked against the snapshot.
        val cc = g.code ?: return g
        // A null or empty snapshot applies no constraint, so the guess is returned as is.
        if (!loadedSnapshot.isNullOrEmpty()) {
            // Snapshot entries are uppercased so comparison with the stored code is
            // case-insensitive for them; the guess code itself is compared as given.
            val snap = loadedSnapshot.mapTo(mutableSetOf()) { it.uppercase(Locale.US) }
            if (cc !in snap) {
                // Set iteration order decides which entry counts as first, so the fallback code is
                // whichever the set yields first.
                val alt = snap.firstOrNull()
                // Confidence drops to 80 percent and is truncated, e.g. 73 becomes 58. The details
                // string records the substituted code.
                return g.copy(code = alt ?: cc, confidence = (g.confidence * 0.8).toInt(), details = g.details + " | snap:${alt ?: "none"}")
            }
        }
        return g
    }

}
