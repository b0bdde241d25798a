package app.text.util

/**
 * XMLTV date strings (`yyyyMMddHHmmss +HHMM`) as epoch seconds. The app's own member of the merged
 * TextSupport class, which stays out of the build (library internals); EpgXmlHandler calls it.
 */
public object XmltvDates {
  @JvmStatic
  public fun parseDateString(value: String?): Long {
    if (value == null) return 0
    val str: String = value.trim()
    // Expects yyyyMMddHHmmss in the first 14 characters, optionally followed by a space and a
    // signed HHMM offset. Null, short or unparsable input returns 0, which is also the result
    // for the epoch itself, so callers cannot tell them apart.
    if (str.length < 14) return 0
    try {
      val year: Int = str.substring(0, 4).toInt()
      val month: Int = str.substring(4, 6).toInt()
      val day: Int = str.substring(6, 8).toInt()
      val hour: Int = str.substring(8, 10).toInt()
      val minute: Int = str.substring(10, 12).toInt()
      val second: Int = str.substring(12, 14).toInt()
      // Days since 1970-01-01 for a proleptic Gregorian date, counting years from March.
      val adjustedYear: Int = if (month <= 2) year - 1 else year
      // Subtracting 399 first makes the division floor, so negative years land in the previous
      // 400-year era.
      val era: Int = (if (adjustedYear >= 0) adjustedYear else (adjustedYear - 399)) / 400
      val yearOfEra: Int = adjustedYear - (era * 400)
      // March is month 0, so the leap day falls at the end of the counted year. (m*153+2)/5
      // gives the days before month m of that year; for example, m=10 (January) gives 306.
      val adjustedMonth: Int = if (month > 2) month - 3 else month + 9
      val dayOfYear: Int = (adjustedMonth * 153 + 2) / 5 + day - 1
      val dayOfEra: Int = yearOfEra * 365 + yearOfEra / 4 - yearOfEra / 100 + dayOfYear
      // Example: "19700101000000" gives adjustedYear 1969, era 4, yearOfEra 369, dayOfYear 306
      // and dayOfEra 135080. Then 4*146097 + 135080 - 719468 = 0 seconds.
      var epochSeconds: Long = (era * 146097L + dayOfEra - 719468) * 86400L +
          hour * 3600L + minute * 60L + second
      val tzSpace: Int = str.indexOf(' ')
      // The offset is read only when at least five characters follow the first space. Otherwise
      // the time is taken as UTC.
      if (tzSpace >= 0 && tzSpace <= str.length - 6) {
        // Any character other than '-' counts as a plus sign.
        val sign: Int = if ((str[tzSpace + 1] == '-')) -1 else 1
        val offsetHours: Int = str.substring(tzSpace + 2, tzSpace + 4).toInt()
        val offsetMins: Int = str.substring(tzSpace + 4, tzSpace + 6).toInt()
        // Subtracting the offset turns local time into UTC: "19700101000000 +0100" yields -3600.
        epochSeconds -= sign * (offsetHours * 3600L + offsetMins * 60L)
      }
      return epochSeconds
    } catch (e: Exception) {
      return 0L
    }
  }
}
