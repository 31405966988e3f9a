package cc.bradetix.mengxiaozhuapp.fragment

import android.content.Context
import android.support.v4.content.ContextCompat
import cc.bradetix.mengxiaozhuapp.App
import cc.bradetix.mengxiaozhuapp.model.NewLessonList
import cc.bradetix.mengxiaozhuapp.model.NewTermList
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The self-managed terms kept on the phone: the current term (year, no, cn), the term list, and for
 * each term its lessons (NewLessonList JSON), start date, class times and number of classes.
 * year and no are -1 while no current term is set.
 */
object AcademicTermUtils {
    private const val CURRENT_YEAR = "term_current_year"
    private const val CURRENT_NO = "term_current_no"
    private const val CURRENT_CN = "term_current_cn"
    private const val TERM_LIST = "term_list_json"
    private const val LESSON_CACHE = "term_local_lesson_cache"

    private fun app() = App.getInstance()

    private fun key(name: String, year: Int, no: Int) = "term_${name}_${year}_$no"

    @JvmStatic fun getCurrentYear(): Int = app().getShareDataInt(CURRENT_YEAR, -1)

    @JvmStatic fun setCurrentYear(year: Int) = app().setShareData(CURRENT_YEAR, year)

    @JvmStatic fun getCurrentNo(): Int = app().getShareDataInt(CURRENT_NO, -1)

    @JvmStatic fun setCurrentNo(no: Int) = app().setShareData(CURRENT_NO, no)

    @JvmStatic fun getCurrentCn(): String = app().getShareDataStr(CURRENT_CN) ?: ""

    @JvmStatic fun setCurrentCn(cn: String?) = app().setShareData(CURRENT_CN, cn ?: "")

    @JvmStatic fun setCurrentTermName(name: String?) = setCurrentCn(name)

    @JvmStatic fun getTermCn(): String = getCurrentCn()

    @JvmStatic fun getDefaultCn(): String = getCurrentCn()

    @JvmStatic fun getTermYear(): Int = getCurrentYear()

    @JvmStatic fun getYear(): Int = getCurrentYear()

    @JvmStatic fun getDefaultYear(): Int = getCurrentYear()

    @JvmStatic fun getTermNo(): Int = getCurrentNo()

    @JvmStatic fun getTerm(): Int = getCurrentNo()

    @JvmStatic fun getDefaultNo(): Int = getCurrentNo()

    /** "year-no" of the current term, empty while none is set. */
    @JvmStatic fun getCurrentTermId(): String {
        val year = getCurrentYear()
        val no = getCurrentNo()
        return if (year == -1 || no == -1) "" else "$year-$no"
    }

    @JvmStatic fun getCurrentTerm(): String = getCurrentTermId()

    @JvmStatic fun getTermListJson(): String? = app().getShareDataStr(TERM_LIST)

    @JvmStatic fun saveTermListJson(json: String?) = app().setShareData(TERM_LIST, json ?: "")

    @JvmStatic fun setTermListJson(json: String?) = saveTermListJson(json)

    private fun findTerm(year: Int, no: Int): NewTermList.TermBean? {
        val json = getTermListJson()
        if (json.isNullOrEmpty()) return null
        val type = object : TypeToken<List<NewTermList.TermBean>>() {}.type
        val terms: List<NewTermList.TermBean>? = app().gson.fromJson(json, type)
        return terms?.firstOrNull { it.year == year && it.no == no }
    }

    /** The server's id of the term's timetable, 0 when the term is not in the stored list. */
    @JvmStatic fun getTermLessonId(year: Int, no: Int): Int = findTerm(year, no)?.termLessonId ?: 0

    @JvmStatic fun getSemesterId(year: Int, no: Int): Int = getTermLessonId(year, no)

    /** The stored lessons of a term, as saved (empty when none). */
    @JvmStatic fun getLessonJson(year: Int, no: Int): String = app().getShareDataStr(key("lessons", year, no)) ?: ""

    @JvmStatic fun getLessonJson(): String = getLessonJson(getCurrentYear(), getCurrentNo())

    @JvmStatic fun getLessonsFor(year: Int, no: Int): String = getLessonJson(year, no)

    @JvmStatic fun saveLessonJson(json: String?, year: Int, no: Int) =
        app().setShareData(key("lessons", year, no), json ?: "")

    @JvmStatic fun saveLessonJson(json: String?) = saveLessonJson(json, getCurrentYear(), getCurrentNo())

    @JvmStatic fun saveLessonTable(json: String?, year: Int, no: Int) = saveLessonJson(json, year, no)

    @JvmStatic fun saveLessons(lessons: NewLessonList?, year: Int, no: Int) {
        if (lessons != null) saveLessonJson(app().gson.toJson(lessons), year, no)
    }

    /**
     * The current term's lessons for editing: when none are stored yet, an empty timetable of the
     * current term, so that lessons can be added to it. Empty while no current term is set.
     */
    @JvmStatic fun loadLessonJson(): String {
        val json = getLessonJson()
        if (json.isNotEmpty() || getCurrentTermId().isEmpty()) return json
        val term = JsonObject()
        term.addProperty("year", getCurrentYear())
        term.addProperty("no", getCurrentNo())
        term.addProperty("cn", getCurrentCn())
        val content = JsonObject()
        content.add("term", term)
        content.add("lessons", JsonArray())
        val data = JsonObject()
        data.add("content", content)
        val list = JsonObject()
        list.add("data", data)
        return list.toString()
    }

    @JvmStatic fun saveStartDate(date: String?, year: Int, no: Int) =
        app().setShareData(key("start_date", year, no), date ?: "")

    @JvmStatic fun saveStartDate(date: String?) = saveStartDate(date, getCurrentYear(), getCurrentNo())

    @JvmStatic fun setStartDate(date: String?) = saveStartDate(date)

    /** The current term's start date (yyyy-MM-dd); today when none is stored. */
    @JvmStatic fun getDateString(): String {
        val date = app().getShareDataStr(key("start_date", getCurrentYear(), getCurrentNo()))
        return if (date.isNullOrEmpty()) SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(Date()) else date
    }

    /** The current term's class times (JSON list of SchoolExtra.DataBean.ClassTimeBean). */
    @JvmStatic fun getClassTime(): String =
        app().getShareDataStr(key("class_time", getCurrentYear(), getCurrentNo())) ?: ""

    @JvmStatic fun saveClassTime(json: String?) = saveTermCache(json, getCurrentYear(), getCurrentNo())

    /** The cached settings of a term: its class times. */
    @JvmStatic fun saveTermCache(json: String?, year: Int, no: Int) =
        app().setShareData(key("class_time", year, no), json ?: "")

    /** Number of classes a day of the current term; 12 until set. */
    @JvmStatic fun getTotalClass(): Int = app().getShareDataInt(key("total_class", getCurrentYear(), getCurrentNo()), 12)

    @JvmStatic fun putTotalClass(total: Int) = app().setShareData(key("total_class", getCurrentYear(), getCurrentNo()), total)

    /** Uploads that failed while offline (JSON list of NewLessonCache). */
    @JvmStatic fun getLocalLessonCache(): String? = app().getShareDataStr(LESSON_CACHE)

    @JvmStatic fun setLocalLessonCache(json: String?) = app().setShareData(LESSON_CACHE, json ?: "")

    @JvmStatic fun getColor(context: Context, colorRes: Int): Int = ContextCompat.getColor(context, colorRes)

    @JvmStatic fun getColorCompat(context: Context, colorRes: Int): Int = getColor(context, colorRes)
}

fun getCurrentTerm(): String = AcademicTermUtils.loadLessonJson()

fun saveLessons(json: String?) = AcademicTermUtils.saveLessonJson(json)

fun getLessonJson(): String = AcademicTermUtils.loadLessonJson()

fun getClassTimeJson(): String = AcademicTermUtils.getClassTime()

fun putClassTimeJson(json: String?) = AcademicTermUtils.saveClassTime(json)

fun getTotalClass(): Int = AcademicTermUtils.getTotalClass()

fun putTotalClass(total: Int) = AcademicTermUtils.putTotalClass(total)
