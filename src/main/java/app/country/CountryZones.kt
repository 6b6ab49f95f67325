/*
 * Resolves a two-letter country code to a single IANA time zone ID. A static table lists the
 * candidate zones for each country. When the table is built, each list is collapsed to one ID: a
 * fixed choice for a set of named codes, and otherwise the first entry outside the Etc/ group.
 * zoneIdForCountry upper-cases its input and reads that collapsed map. Only for codes absent from
 * the map does it fall back to ICU's per-country zone list, using the same Etc/ rule, and it
 * returns null when nothing is found.
 */
package app.country

import android.icu.util.TimeZone
import java.util.Locale

/**
 * As a Kotlin object, the table below is built once, when the object is first accessed, and is
 * then shared read-only by every caller. No setup call is needed before zoneIdForCountry.
 */
object CountryZones {
    /**
     * Maps each uppercase country code to exactly one zone ID. The builder first holds a list per
     * code, then mapValues picks one ID per code. Codes named in the when get a fixed ID, which
     * may differ from the list's first entry: AU yields Australia/Sydney rather than
     * Australia/Lord_Howe. Every other code gets its first entry not starting with Etc/, or its
     * first entry if all do. No list here contains an Etc/ entry, so for unnamed codes the first
     * entry always wins.
     */
    val zoneIdsByCountry: Map<String, String> = buildMap {
        // Keys must stay uppercase, because zoneIdForCountry upper-cases its argument before the
        // lookup and a lower-case key would never match. Putting the same key twice keeps only the
        // later list, since put replaces the earlier value.
        put("AD", listOf("Europe/Andorra"))
        put("AE", listOf("Asia/Dubai"))
        put("AF", listOf("Asia/Kabul"))
        put("AG", listOf("America/Antigua"))
        put("AI", listOf("America/Anguilla"))
        put("AL", listOf("Europe/Tirane"))
        put("AM", listOf("Asia/Yerevan"))
        put("AO", listOf("Africa/Luanda"))
        // AQ has no override, so list order alone decides the result: callers receive
        // Antarctica/McMurdo, the first entry.
        put("AQ", listOf("Antarctica/McMurdo", "Antarctica/Casey", "Antarctica/Davis", "Antarctica/DumontDUrville", "Antarctica/Mawson", "Antarctica/Palmer", "Antarctica/Rothera", "Antarctica/Syowa", "Antarctica/Troll", "Antarctica/Vostok"))
        put("AR", listOf("America/Argentina/Buenos_Aires", "America/Argentina/Cordoba", "America/Argentina/Salta", "America/Argentina/Jujuy", "America/Argentina/Tucuman", "America/Argentina/Catamarca", "America/Argentina/La_Rioja", "America/Argentina/San_Juan", "America/Argentina/Mendoza", "America/Argentina/San_Luis", "America/Argentina/Rio_Gallegos", "America/Argentina/Ushuaia"))
        put("AS", listOf("Pacific/Pago_Pago"))
        put("AT", listOf("Europe/Vienna"))
        // AU is overridden, so reordering this list does not change the result. Australia/Sydney
        // is returned even though Australia/Lord_Howe comes first here.
        put("AU", listOf("Australia/Lord_Howe", "Antarctica/Macquarie", "Australia/Hobart", "Australia/Melbourne", "Australia/Sydney", "Australia/Broken_Hill", "Australia/Brisbane", "Australia/Lindeman", "Australia/Adelaide", "Australia/Darwin", "Australia/Perth", "Australia/Eucla"))
        put("AW", listOf("America/Aruba"))
        put("AX", listOf("Europe/Mariehamn"))
        put("AZ", listOf("Asia/Baku"))
        put("BA", listOf("Europe/Sarajevo"))
        put("BB", listOf("America/Barbados"))
        put("BD", listOf("Asia/Dhaka"))
        put("BE", listOf("Europe/Brussels"))
        put("BF", listOf("Africa/Ouagadougou"))
        put("BG", listOf("Europe/Sofia"))
        put("BH", listOf("Asia/Bahrain"))
        put("BI", listOf("Africa/Bujumbura"))
        put("BJ", listOf("Africa/Porto-Novo"))
        put("BL", listOf("America/St_Barthelemy"))
        put("BM", listOf("Atlantic/Bermuda"))
        put("BN", listOf("Asia/Brunei"))
        put("BO", listOf("America/La_Paz"))
        put("BQ", listOf("America/Kralendijk"))
        // BR is overridden to America/Sao_Paulo. Without the override, America/Noronha, which is
        // first here, would be chosen.
        put("BR", listOf("America/Noronha", "America/Belem", "America/Fortaleza", "America/Recife", "America/Araguaina", "America/Maceio", "America/Bahia", "America/Sao_Paulo", "America/Campo_Grande", "America/Cuiaba", "America/Santarem", "America/Porto_Velho", "America/Boa_Vista", "America/Manaus", "America/Eirunepe", "America/Rio_Branco"))
        put("BS", listOf("America/Nassau"))
        put("BT", listOf("Asia/Thimphu"))
        put("BW", listOf("Africa/Gaborone"))
        put("BY", listOf("Europe/Minsk"))
        put("BZ", listOf("America/Belize"))
        // CA resolves to America/Toronto through the override, not to America/St_Johns, the first
        // entry.
        put("CA", listOf("America/St_Johns", "America/Halifax", "America/Glace_Bay", "America/Moncton", "America/Goose_Bay", "America/Blanc-Sablon", "America/Toronto", "America/Iqaluit", "America/Atikokan", "America/Winnipeg", "America/Resolute", "America/Rankin_Inlet", "America/Regina", "America/Swift_Current", "America/Edmonton", "America/Cambridge_Bay", "America/Inuvik", "America/Creston", "America/Dawson_Creek", "America/Fort_Nelson", "America/Whitehorse", "America/Dawson", "America/Vancouver"))
        put("CC", listOf("Indian/Cocos"))
        put("CD", listOf("Africa/Kinshasa", "Africa/Lubumbashi"))
        put("CF", listOf("Africa/Bangui"))
        put("CG", listOf("Africa/Brazzaville"))
        put("CH", listOf("Europe/Zurich"))
        put("CI", listOf("Africa/Abidjan"))
        put("CK", listOf("Pacific/Rarotonga"))
        // CL is overridden to America/Santiago, which is also its first entry, so the result would
        // be the same without the override.
        put("CL", listOf("America/Santiago", "America/Coyhaique", "America/Punta_Arenas", "Pacific/Easter"))
        put("CM", listOf("Africa/Douala"))
        // CN is overridden to Asia/Shanghai, which is also listed first, so Asia/Urumqi is never
        // returned for CN.
        put("CN", listOf("Asia/Shanghai", "Asia/Urumqi"))
        put("CO", listOf("America/Bogota"))
        put("CR", listOf("America/Costa_Rica"))
        put("CU", listOf("America/Havana"))
        put("CV", listOf("Atlantic/Cape_Verde"))
        put("CW", listOf("America/Curacao"))
        put("CX", listOf("Indian/Christmas"))
        put("CY", listOf("Asia/Nicosia", "Asia/Famagusta"))
        put("CZ", listOf("Europe/Prague"))
        put("DE", listOf("Europe/Berlin", "Europe/Busingen"))
        put("DJ", listOf("Africa/Djibouti"))
        put("DK", listOf("Europe/Copenhagen"))
        put("DM", listOf("America/Dominica"))
        put("DO", listOf("America/Santo_Domingo"))
        put("DZ", listOf("Africa/Algiers"))
        put("EC", listOf("America/Guayaquil", "Pacific/Galapagos"))
        put("EE", listOf("Europe/Tallinn"))
        put("EG", listOf("Africa/Cairo"))
        put("EH", listOf("Africa/El_Aaiun"))
        put("ER", listOf("Africa/Asmara"))
        // ES resolves to Europe/Madrid by override and by order alike, so Africa/Ceuta and
        // Atlantic/Canary are never returned for ES.
        put("ES", listOf("Europe/Madrid", "Africa/Ceuta", "Atlantic/Canary"))
        put("ET", listOf("Africa/Addis_Ababa"))
        put("FI", listOf("Europe/Helsinki"))
        put("FJ", listOf("Pacific/Fiji"))
        put("FK", listOf("Atlantic/Stanley"))
        put("FM", listOf("Pacific/Chuuk", "Pacific/Pohnpei", "Pacific/Kosrae"))
        put("FO", listOf("Atlantic/Faroe"))
        put("FR", listOf("Europe/Paris"))
        put("GA", listOf("Africa/Libreville"))
        put("GB", listOf("Europe/London"))
        put("GD", listOf("America/Grenada"))
        put("GE", listOf("Asia/Tbilisi"))
        put("GF", listOf("America/Cayenne"))
        put("GG", listOf("Europe/Guernsey"))
        put("GH", listOf("Africa/Accra"))
        put("GI", listOf("Europe/Gibraltar"))
        // GL has no override, so America/Nuuk, first in the list, is returned. Moving another zone
        // to the front would change what callers get.
        put("GL", listOf("America/Nuuk", "America/Danmarkshavn", "America/Scoresbysund", "America/Thule"))
        put("GM", listOf("Africa/Banjul"))
        put("GN", listOf("Africa/Conakry"))
        put("GP", listOf("America/Guadeloupe"))
        put("GQ", listOf("Africa/Malabo"))
        put("GR", listOf("Europe/Athens"))
        put("GS", listOf("Atlantic/South_Georgia"))
        put("GT", listOf("America/Guatemala"))
        put("GU", listOf("Pacific/Guam"))
        put("GW", listOf("Africa/Bissau"))
        put("GY", listOf("America/Guyana"))
        put("HK", listOf("Asia/Hong_Kong"))
        put("HN", listOf("America/Tegucigalpa"))
        put("HR", listOf("Europe/Zagreb"))
        put("HT", listOf("America/Port-au-Prince"))
        put("HU", listOf("Europe/Budapest"))
        put("ID", listOf("Asia/Jakarta", "Asia/Pontianak", "Asia/Makassar", "Asia/Jayapura"))
        put("IE", listOf("Europe/Dublin"))
        put("IL", listOf("Asia/Jerusalem"))
        put("IM", listOf("Europe/Isle_of_Man"))
        put("IN", listOf("Asia/Kolkata"))
        put("IO", listOf("Indian/Chagos"))
        put("IQ", listOf("Asia/Baghdad"))
        put("IR", listOf("Asia/Tehran"))
        put("IS", listOf("Atlantic/Reykjavik"))
        put("IT", listOf("Europe/Rome"))
        put("JE", listOf("Europe/Jersey"))
        put("JM", listOf("America/Jamaica"))
        put("JO", listOf("Asia/Amman"))
        put("JP", listOf("Asia/Tokyo"))
        put("KE", listOf("Africa/Nairobi"))
        put("KG", listOf("Asia/Bishkek"))
        put("KH", listOf("Asia/Phnom_Penh"))
        // KI has no override, so Pacific/Tarawa is returned purely because it is listed first.
        put("KI", listOf("Pacific/Tarawa", "Pacific/Kanton", "Pacific/Kiritimati"))
        put("KM", listOf("Indian/Comoro"))
        put("KN", listOf("America/St_Kitts"))
        put("KP", listOf("Asia/Pyongyang"))
        put("KR", listOf("Asia/Seoul"))
        put("KW", listOf("Asia/Kuwait"))
        put("KY", listOf("America/Cayman"))
        // KZ has no override, so Asia/Almaty is returned because it comes first in this list.
        put("KZ", listOf("Asia/Almaty", "Asia/Qyzylorda", "Asia/Qostanay", "Asia/Aqtobe", "Asia/Aqtau", "Asia/Atyrau", "Asia/Oral"))
        put("LA", listOf("Asia/Vientiane"))
        put("LB", listOf("Asia/Beirut"))
        put("LC", listOf("America/St_Lucia"))
        put("LI", listOf("Europe/Vaduz"))
        put("LK", listOf("Asia/Colombo"))
        put("LR", listOf("Africa/Monrovia"))
        put("LS", listOf("Africa/Maseru"))
        put("LT", listOf("Europe/Vilnius"))
        put("LU", listOf("Europe/Luxembourg"))
        put("LV", listOf("Europe/Riga"))
        put("LY", listOf("Africa/Tripoli"))
        put("MA", listOf("Africa/Casablanca"))
        put("MC", listOf("Europe/Monaco"))
        put("MD", listOf("Europe/Chisinau"))
        put("ME", listOf("Europe/Podgorica"))
        put("MF", listOf("America/Marigot"))
        put("MG", listOf("Indian/Antananarivo"))
        put("MH", listOf("Pacific/Majuro", "Pacific/Kwajalein"))
        put("MK", listOf("Europe/Skopje"))
        put("ML", listOf("Africa/Bamako"))
        put("MM", listOf("Asia/Yangon"))
        put("MN", listOf("Asia/Ulaanbaatar", "Asia/Hovd"))
        put("MO", listOf("Asia/Macau"))
        put("MP", listOf("Pacific/Saipan"))
        put("MQ", listOf("America/Martinique"))
        put("MR", listOf("Africa/Nouakchott"))
        put("MS", listOf("America/Montserrat"))
        put("MT", listOf("Europe/Malta"))
        put("MU", listOf("Indian/Mauritius"))
        put("MV", listOf("Indian/Maldives"))
        put("MW", listOf("Africa/Blantyre"))
        // MX is overridden to America/Mexico_City, which matches the first entry, so the other
        // eleven zones are only candidates.
        put("MX", listOf("America/Mexico_City", "America/Cancun", "America/Merida", "America/Monterrey", "America/Matamoros", "America/Chihuahua", "America/Ciudad_Juarez", "America/Ojinaga", "America/Mazatlan", "America/Bahia_Banderas", "America/Hermosillo", "America/Tijuana"))
        put("MY", listOf("Asia/Kuala_Lumpur", "Asia/Kuching"))
        put("MZ", listOf("Africa/Maputo"))
        put("NA", listOf("Africa/Windhoek"))
        put("NC", listOf("Pacific/Noumea"))
        put("NE", listOf("Africa/Niamey"))
        put("NF", listOf("Pacific/Norfolk"))
        put("NG", listOf("Africa/Lagos"))
        put("NI", listOf("America/Managua"))
        put("NL", listOf("Europe/Amsterdam"))
        put("NO", listOf("Europe/Oslo"))
        put("NP", listOf("Asia/Kathmandu"))
        put("NR", listOf("Pacific/Nauru"))
        put("NU", listOf("Pacific/Niue"))
        put("NZ", listOf("Pacific/Auckland", "Pacific/Chatham"))
        put("OM", listOf("Asia/Muscat"))
        put("PA", listOf("America/Panama"))
        put("PE", listOf("America/Lima"))
        put("PF", listOf("Pacific/Tahiti", "Pacific/Marquesas", "Pacific/Gambier"))
        put("PG", listOf("Pacific/Port_Moresby", "Pacific/Bougainville"))
        put("PH", listOf("Asia/Manila"))
        put("PK", listOf("Asia/Karachi"))
        put("PL", listOf("Europe/Warsaw"))
        put("PM", listOf("America/Miquelon"))
        put("PN", listOf("Pacific/Pitcairn"))
        put("PR", listOf("America/Puerto_Rico"))
        put("PS", listOf("Asia/Gaza", "Asia/Hebron"))
        put("PT", listOf("Europe/Lisbon", "Atlantic/Madeira", "Atlantic/Azores"))
        put("PW", listOf("Pacific/Palau"))
        put("PY", listOf("America/Asuncion"))
        put("QA", listOf("Asia/Qatar"))
        put("RE", listOf("Indian/Reunion"))
        put("RO", listOf("Europe/Bucharest"))
        put("RS", listOf("Europe/Belgrade"))
        // RU is overridden to Europe/Moscow. Without the override, the first entry,
        // Europe/Kaliningrad, would win.
        put("RU", listOf("Europe/Kaliningrad", "Europe/Moscow", "Europe/Kirov", "Europe/Volgograd", "Europe/Astrakhan", "Europe/Saratov", "Europe/Ulyanovsk", "Europe/Samara", "Asia/Yekaterinburg", "Asia/Omsk", "Asia/Novosibirsk", "Asia/Barnaul", "Asia/Tomsk", "Asia/Novokuznetsk", "Asia/Krasnoyarsk", "Asia/Irkutsk", "Asia/Chita", "Asia/Yakutsk", "Asia/Khandyga", "Asia/Vladivostok", "Asia/Ust-Nera", "Asia/Magadan", "Asia/Sakhalin", "Asia/Srednekolymsk", "Asia/Kamchatka", "Asia/Anadyr"))
        put("RW", listOf("Africa/Kigali"))
        put("SA", listOf("Asia/Riyadh"))
        put("SB", listOf("Pacific/Guadalcanal"))
        put("SC", listOf("Indian/Mahe"))
        put("SD", listOf("Africa/Khartoum"))
        put("SE", listOf("Europe/Stockholm"))
        put("SG", listOf("Asia/Singapore"))
        put("SH", listOf("Atlantic/St_Helena"))
        put("SI", listOf("Europe/Ljubljana"))
        put("SJ", listOf("Arctic/Longyearbyen"))
        put("SK", listOf("Europe/Bratislava"))
        put("SL", listOf("Africa/Freetown"))
        put("SM", listOf("Europe/San_Marino"))
        put("SN", listOf("Africa/Dakar"))
        put("SO", listOf("Africa/Mogadishu"))
        put("SR", listOf("America/Paramaribo"))
        put("SS", listOf("Africa/Juba"))
        put("ST", listOf("Africa/Sao_Tome"))
        put("SV", listOf("America/El_Salvador"))
        put("SX", listOf("America/Lower_Princes"))
        put("SY", listOf("Asia/Damascus"))
        put("SZ", listOf("Africa/Mbabane"))
        put("TC", listOf("America/Grand_Turk"))
        put("TD", listOf("Africa/Ndjamena"))
        put("TF", listOf("Indian/Kerguelen"))
        put("TG", listOf("Africa/Lome"))
        put("TH", listOf("Asia/Bangkok"))
        put("TJ", listOf("Asia/Dushanbe"))
        put("TK", listOf("Pacific/Fakaofo"))
        put("TL", listOf("Asia/Dili"))
        put("TM", listOf("Asia/Ashgabat"))
        put("TN", listOf("Africa/Tunis"))
        put("TO", listOf("Pacific/Tongatapu"))
        put("TR", listOf("Europe/Istanbul"))
        put("TT", listOf("America/Port_of_Spain"))
        put("TV", listOf("Pacific/Funafuti"))
        put("TW", listOf("Asia/Taipei"))
        put("TZ", listOf("Africa/Dar_es_Salaam"))
        // UA is overridden to Europe/Kyiv, so Europe/Simferopol, listed first, is never returned
        // for UA.
        put("UA", listOf("Europe/Simferopol", "Europe/Kyiv"))
        put("UG", listOf("Africa/Kampala"))
        put("UM", listOf("Pacific/Midway", "Pacific/Wake"))
        // US resolves to America/New_York both by override and by being first. The other zones
        // listed here remain candidates only and are never returned by zoneIdForCountry for US.
        put("US", listOf("America/New_York", "America/Detroit", "America/Kentucky/Louisville", "America/Kentucky/Monticello", "America/Indiana/Indianapolis", "America/Indiana/Vincennes", "America/Indiana/Winamac", "America/Indiana/Marengo", "America/Indiana/Petersburg", "America/Indiana/Vevay", "America/Chicago", "America/Indiana/Tell_City", "America/Indiana/Knox", "America/Menominee", "America/North_Dakota/Center", "America/North_Dakota/New_Salem", "America/North_Dakota/Beulah", "America/Denver", "America/Boise", "America/Phoenix", "America/Los_Angeles", "America/Anchorage", "America/Juneau", "America/Sitka", "America/Metlakatla", "America/Yakutat", "America/Nome", "America/Adak", "Pacific/Honolulu"))
        put("UY", listOf("America/Montevideo"))
        // UZ has no override, so Asia/Samarkand is returned rather than Asia/Tashkent because of
        // list order.
        put("UZ", listOf("Asia/Samarkand", "Asia/Tashkent"))
        put("VA", listOf("Europe/Vatican"))
        put("VC", listOf("America/St_Vincent"))
        put("VE", listOf("America/Caracas"))
        put("VG", listOf("America/Tortola"))
        put("VI", listOf("America/St_Thomas"))
        put("VN", listOf("Asia/Ho_Chi_Minh"))
        put("VU", listOf("Pacific/Efate"))
        put("WF", listOf("Pacific/Wallis"))
        put("WS", listOf("Pacific/Apia"))
        put("YE", listOf("Asia/Aden"))
        put("YT", listOf("Indian/Mayotte"))
        put("ZA", listOf("Africa/Johannesburg"))
        put("ZM", listOf("Africa/Lusaka"))
        put("ZW", listOf("Africa/Harare"))
    }
        .mapValues { (countryCode, zoneIds) ->
            when (countryCode) {
                "AE" -> "Asia/Dubai"
                "AR" -> "America/Argentina/Buenos_Aires"
                "AT" -> "Europe/Vienna"
                "AU" -> "Australia/Sydney"
                "BD" -> "Asia/Dhaka"
                "BE" -> "Europe/Brussels"
                "BH" -> "Asia/Bahrain"
                "BR" -> "America/Sao_Paulo"
                "BY" -> "Europe/Minsk"
                "CA" -> "America/Toronto"
                "CH" -> "Europe/Zurich"
                "CL" -> "America/Santiago"
                "CN" -> "Asia/Shanghai"
                "CO" -> "America/Bogota"
                "CZ" -> "Europe/Prague"
                "DE" -> "Europe/Berlin"
                "DK" -> "Europe/Copenhagen"
                "EC" -> "America/Guayaquil"
                "EG" -> "Africa/Cairo"
                "ES" -> "Europe/Madrid"
                "FI" -> "Europe/Helsinki"
                "FR" -> "Europe/Paris"
                "GB" -> "Europe/London"
                "GR" -> "Europe/Athens"
                "HK" -> "Asia/Hong_Kong"
                "HU" -> "Europe/Budapest"
                "ID" -> "Asia/Jakarta"
                "IE" -> "Europe/Dublin"
                "IN" -> "Asia/Kolkata"
                "IR" -> "Asia/Tehran"
                "IT" -> "Europe/Rome"
                "JP" -> "Asia/Tokyo"
                "KE" -> "Africa/Nairobi"
                "KR" -> "Asia/Seoul"
                "KW" -> "Asia/Kuwait"
                "LK" -> "Asia/Colombo"
                "MO" -> "Asia/Macau"
                "MX" -> "America/Mexico_City"
                "MY" -> "Asia/Kuala_Lumpur"
                "NL" -> "Europe/Amsterdam"
                "NO" -> "Europe/Oslo"
                "NP" -> "Asia/Kathmandu"
                "NZ" -> "Pacific/Auckland"
                "OM" -> "Asia/Muscat"
                "PE" -> "America/Lima"
                "PH" -> "Asia/Manila"
                "PK" -> "Asia/Karachi"
                "PL" -> "Europe/Warsaw"
                "PT" -> "Europe/Lisbon"
                "PY" -> "America/Asuncion"
                "QA" -> "Asia/Qatar"
                "RO" -> "Europe/Bucharest"
                "RU" -> "Europe/Moscow"
                "SA" -> "Asia/Riyadh"
                "SE" -> "Europe/Stockholm"
                "SG" -> "Asia/Singapore"
                "SK" -> "Europe/Bratislava"
                "TH" -> "Asia/Bangkok"
                "TR" -> "Europe/Istanbul"
                "TW" -> "Asia/Taipei"
                "TZ" -> "Africa/Dar_es_Salaam"
                "UA" -> "Europe/Kyiv"
                "UG" -> "Africa/Kampala"
                "US" -> "America/New_York"
                "UY" -> "America/Montevideo"
                "VE" -> "America/Caracas"
                "VN" -> "Asia/Ho_Chi_Minh"
                "ZA" -> "Africa/Johannesburg"
                // Prefer a regional zone over generic Etc/ ones.
                else -> zoneIds.firstOrNull { zoneId ->
                    !zoneId.startsWith("Etc/")
                } ?: zoneIds.first()
            }
        }
        .toMap()

    /**
     * Returns one zone ID for a two-letter code, or null. Input case does not matter: "us" and
     * "US" both give America/New_York from the table. Codes missing from the table are answered by
     * ICU instead, so their result depends on the device's ICU data rather than on this file.
     */
    fun zoneIdForCountry(iso2: String): String? {
        val ucCountryCode = iso2.uppercase(Locale.ROOT)
        // The table is checked first, so a code present there never reaches ICU. The run block
        // executes only when the lookup misses.
        return zoneIdsByCountry[ucCountryCode] ?: run {
            // Any exception thrown by the ICU call is caught and treated as an empty result, so an
            // unusable code makes this method return null instead of throwing.
            val availableIds = runCatching {
                // Called with a country argument, getAvailableIDs returns the zone IDs that ICU
                // associates with that country. For a country ICU does not recognise, the array
                // can be empty.
                TimeZone.getAvailableIDs(ucCountryCode)
            }
                .getOrDefault(emptyArray())
            // Applies the same preference as the table: skip Etc/ IDs, fall back to the first ID
            // if all of them are Etc/, and yield null if the array is empty. That empty-array case
            // is the only way this method returns null.
            availableIds.firstOrNull { zoneId -> !zoneId.startsWith("Etc/") }
                ?: availableIds.firstOrNull()
        }
    }
}
