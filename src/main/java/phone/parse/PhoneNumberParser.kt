package phone.parse

import app.core.util.text.addPlusPrefix
import app.core.util.text.startsWithPlus
import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.google.i18n.phonenumbers.Phonenumber
import java.util.Locale

/**
 * Phone number helpers backed by Google's libphonenumber.
 */
class PhoneNumberParser {

    @JvmField
    var phoneUtil: PhoneNumberUtil = PhoneNumberUtil.getInstance()

    /**
     * Parse a phone number string for the given region.
     */
    fun parseNumber(number: String?, region: String?): Phonenumber.PhoneNumber? {
        return try {
            // A leading plus makes libphonenumber read the country code from the digits themselves;
            // numbers without one are read against the region, when one is given.
            val normalizedNumber = if (number.startsWithPlus() || !region.isNullOrBlank()) number else number.addPlusPrefix()
            // Locale.ROOT keeps upper-casing locale-independent, so region codes are not altered
            // by locale-specific case rules.
            phoneUtil.parse(normalizedNumber, region?.uppercase(Locale.ROOT))
        } catch (_: NumberParseException) {
            null
        }
    }

    /**
     * Format a parsed number in international format.
     */
    fun formatInternational(phoneNumber: Phonenumber.PhoneNumber?): String? {
        return try {
            phoneUtil.format(phoneNumber, PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL)
        } catch (_: Exception) {
            null
        }
    }

    /**
     * Retrieve an example mobile number for the given region.
     */
    fun getExampleMobileNumber(region: String?): Phonenumber.PhoneNumber? {
        return try {
            phoneUtil.getExampleNumberForType(
                region?.uppercase(Locale.ROOT), PhoneNumberUtil.PhoneNumberType.MOBILE
            )
        } catch (_: Exception) {
            null
        }
    }
}
