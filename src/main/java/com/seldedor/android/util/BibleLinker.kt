/*
 * Finds Bible references such as "John 3:16 NIV" in text and turns each one into a bible.com
 * reading URL. One regular expression, built from the book and version tables, drives
 * getReferences, which yields Reference objects. getYouVersionUrl maps each Reference to a URI.
 * The two link overloads then either attach clickable spans to a SpannableString or return the
 * URIs as a list.
 */
package com.seldedor.android.util

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.text.SpannableString
import android.text.style.ClickableSpan
import android.view.View
import androidx.core.content.ContextCompat
import com.seldedor.android.SCAnalytics
import java.io.Serializable

class BibleLinker() {
    private val nbsp: String = "\u00A0"
    /**
     * Keys are lowercase because lookups lowercase the captured book name, and both "psalm" and
     * "psalms" map to PSA. The keys also form the alternatives of the first regex group.
     */
    private val books: Map<String, String> = mapOf(
        "genesis" to "GEN",
        "exodus" to "EXO",
        "leviticus" to "LEV",
        "numbers" to "NUM",
        "deuteronomy" to "DEU",
        "joshua" to "JOS",
        "judges" to "JDG",
        "ruth" to "RUT",
        "1 samuel" to "1SA",
        "2 samuel" to "2SA",
        "1 kings" to "1KI",
        "2 kings" to "2KI",
        "1 chronicles" to "1CH",
        "2 chronicles" to "2CH",
        "ezra" to "EZR",
        "nehemiah" to "NEH",
        "esther" to "EST",
        "job" to "JOB",
        "psalm" to "PSA",
        "psalms" to "PSA",
        "proverbs" to "PRO",
        "ecclesiastes" to "ECC",
        "song of solomon" to "SNG",
        "isaiah" to "ISA",
        "jeremiah" to "JER",
        "lamentations" to "LAM",
        "ezekiel" to "EZK",
        "daniel" to "DAN",
        "hosea" to "HOS",
        "joel" to "JOL",
        "amos" to "AMO",
        "obadiah" to "OBA",
        "jonah" to "JON",
        "micah" to "MIC",
        "nahum" to "NAM",
        "habakkuk" to "HAB",
        "zephaniah" to "ZEP",
        "haggai" to "HAG",
        "zechariah" to "ZEC",
        "malachi" to "MAL",
        "matthew" to "MAT",
        "mark" to "MRK",
        "luke" to "LUK",
        "john" to "JHN",
        "acts" to "ACT",
        "romans" to "ROM",
        "1 corinthians" to "1CO",
        "2 corinthians" to "2CO",
        "galatians" to "GAL",
        "ephesians" to "EPH",
        "philippians" to "PHP",
        "colossians" to "COL",
        "1 thessalonians" to "1TH",
        "2 thessalonians" to "2TH",
        "1 timothy" to "1TI",
        "2 timothy" to "2TI",
        "titus" to "TIT",
        "philemon" to "PHM",
        "hebrews" to "HEB",
        "james" to "JAS",
        "1 peter" to "1PE",
        "2 peter" to "2PE",
        "1 john" to "1JN",
        "2 john" to "2JN",
        "3 john" to "3JN",
        "jude" to "JUD",
        "revelation" to "REV"
    )
    /**
     * Numeric bible.com version ids keyed by uppercase abbreviation. The keys form the optional
     * last regex group, and NLT is the fallback id.
     */
    private val versions: Map<String, Int> = mapOf(
        "NLT" to 116,
        "NIV" to 111,
        "MSG" to 97,
        "ESV" to 59,
        "CSB" to 1713,
        "AMP" to 1588,
        "NASB" to 100,
        "KJV" to 1
    )

    /**
     * The pattern is compiled with COMMENTS, so its literal whitespace is ignored, which is why
     * spaces in book names become \h (any horizontal whitespace). Group 1 is the book and group 2
     * the chapter digits. Group 3 is an optional verse list after a colon, made of digits, spaces,
     * commas and dashes. Group 4 is an optional version. Because the verse list takes spaces
     * greedily, in "John 3:16 NIV" group 3 is "16 " and group 4 is "NIV".
     */
    private val regexPattern: String = """
        (
            ${books.keys.joinToString("|").replace(" ", "\\h")}
        )
        
        \h 
        
        (
            \d+
        ) 
        
        (?:
            : 
            (
                [\d\h,\p{Pd}]+ 
            )
        )?
        
        \h?
        
        (
            ${versions.keys.joinToString("|")}
        )?
    """;

    private fun getYouVersionUrl(ref: Reference): Uri {
        // A missing version falls back to NLT; the pattern takes a version in any case.
        val versionId = versions[ref.versions?.uppercase() ?: ""] ?: versions["NLT"]
        // Example: book "John", chapter 3, verses "16-18" and no version give the path
        // 116/JHN.3.16-18 under bible/. Without verses, the last dot segment is left off.
        return Uri.parse("https://bible.com/bible/${versionId}/${books[ref.book.lowercase()]}.${ref.chapter}${ref.verses?.let { ".$it" } ?: ""}")
    }

    /**
     * Mutates and returns the same SpannableString. Span offsets come from its current text, so
     * that text must not change during the loop. type reaches only the analytics event, as its
     * Source.
     */
    fun link(context: Context, spannableString: SpannableString, type: String) : SpannableString {
        val text = spannableString.toString()
        for (ref in getReferences(text)) {
            val uri = getYouVersionUrl(ref)



            val clickableSpan: ClickableSpan = object : ClickableSpan() {
                override fun onClick(widget: View) {

                    // OPEN URL WITH YOUVERSION
                    val nativeIntent = Intent(Intent.ACTION_VIEW)
                    nativeIntent.data = uri

                    // Check if YouVersion is installed

                    val youVersionInstalled =
                        context.packageManager.resolveActivity(nativeIntent, PackageManager.MATCH_DEFAULT_ONLY)?.activityInfo.toString().contains("com.youversion", true)

                    // The app counts as installed when the activity resolved for the URL has a
                    // string form containing com.youversion, ignoring case. If nothing resolves,
                    // that string is "null" and the flag is false.
                    SCAnalytics.logEvent("Library - Opened Bible", hashMapOf(
                        "Source" to type,
                        "YouVersion Installed" to (if (youVersionInstalled) "Yes" else "No")))

                    // Starts the view intent whether or not the app is installed, so the URL goes
                    // to whichever activity handles it.
                    ContextCompat.startActivity(context, nativeIntent, null)
                }
            }

            // IntRange.last is inclusive while the end argument of setSpan is exclusive, hence the
            // +1.
            spannableString.setSpan(clickableSpan, ref.range.first, ref.range.last + 1, 0)
        }

        return spannableString
    }

    fun link(text: String) : ArrayList<Uri> {
        val references = getReferences(text)
        val uris = ArrayList<Uri>()

        for (ref in references) {
            uris.add(getYouVersionUrl(ref))
        }

        return uris
    }

    /**
     * Returns null when the group took no part in the match, such as the verse and version groups
     * in "Genesis 1".
     */
    private fun getCapturedText(match: MatchResult, index: Int, input: CharSequence): String? {
        val groups = match.groups
        val group = groups[index]
        return if (group == null) {
            null
        } else input.substring(group.range)
    }

    private fun getReferences(text: CharSequence) : ArrayList<Reference> {
        val references = ArrayList<Reference>()
        val options = setOf(RegexOption.IGNORE_CASE, RegexOption.COMMENTS)
        val regex = regexPattern.toRegex(options)

        val iterator = regex.findAll(text, 0).iterator()

        loop@ while(true) {
            var match: MatchResult?
            do {
                if (!iterator.hasNext()) {
                    break@loop
                }

                match = iterator.next()
            } while(match == null)

            val span = IntRange(match.range.first, match.range.last)
            val source = text.substring(span)
            val book = getCapturedText(match, 1, text)
            val chapter = getCapturedText(match, 2, text)
            // Only spaces are removed, so "16, 18" becomes "16,18" in the URL, while other
            // horizontal whitespace and dashes stay.
            val verse = getCapturedText(match, 3, text)?.replace(" ", "")
            val version = getCapturedText(match, 4, text)


            // Groups 1 and 2 are mandatory in the pattern, so book and chapter are always present.
            // A chapter too large for Int makes parseInt throw NumberFormatException.
            references.add(Reference(source, span, book.toString(), Integer.parseInt(chapter!!), verse, version))
        }

        return references
    }


    /**
     * Serializable record of one match: text and the inclusive range cover the whole match in the
     * searched string, and versions holds the single version abbreviation or null.
     */
    class Reference : Serializable {
        var text: String
        var range: IntRange
        var book: String
        var chapter: Int
        var verses: String?
        var versions: String?

        constructor(text: String, range: IntRange, book: String, chapter: Int, verses: String?, versions: String?) {
            this.text = text
            this.range = range
            this.book = book
            this.chapter = chapter
            this.verses = verses
            this.versions = versions
        }
    }
}
