/*
 * Robolectric tests of MainActivity's training tab, run against TestBackend. openTrainingTab logs
 * in, runs an optional setup hook, builds the activity, selects the training tab and returns its
 * single HomeTrainingFragment. The tests tap cards and dialogs in the tab, then check what was
 * stored, either through the injected ActivityApi and ProfileApi or as raw JSON from backend.get.
 * The main looper is idled after each tap so dialogs and fragment transactions run, and
 * asynchronous results are awaited with waitFor. The long share test follows one run from its card
 * into the community feed, switching tabs and finally building a second MainActivity.
 */
package de.lorletec.ui.home

import android.os.Looper
import android.view.View
import app.di.AppInjector
import de.lorletec.R
import app.contracts.SessionState
import de.lorletec.core.api.interfaces.ActivityApi
import de.lorletec.core.settings.AppSettings
import de.lorletec.core.model.useractivity.UserActivity
import de.lorletec.databinding.FragmentAddCardioBinding
import de.lorletec.ui.home.blocks.training.AddExerciseDialog
import de.lorletec.ui.home.blocks.training.TrainingHistoryFragment
import de.lorletec.ui.importData.blocks.CardioExerciseDialog
import de.lorletec.core.api.interfaces.ProfileApi
import org.robolectric.shadows.ShadowToast
import de.lorletec.ui.MainActivity
import de.lorletec.ui.subscriptions.CalculateActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import backend.TestBackend
import backend.TestBackend.Companion.views
import backend.TestBackend.Companion.waitFor
import org.junit.Rule

/** The training tab of the main screen, against the back end stand-in. */
@RunWith(RobolectricTestRunner::class)
class HomeTrainingFragmentTest {

    @get:Rule val backend = TestBackend()

    /** A tap on the selected training card opens the exercise entry, with the seeded catalog (Squat) loaded. */
    private fun openExerciseEntry(tab: HomeTrainingFragment): AddExerciseDialog {
        // The click adds AddExerciseDialog as a child fragment of the tab. single() fails if there
        // is no such dialog or more than one.
        tab.requireView().findViewById<View>(R.id.import_trainingTitle).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = tab.childFragmentManager.fragments.filterIsInstance<AddExerciseDialog>().single()
        // The spinner counts two entries: the seeded catalog exercise, plus the own-exercise entry
        // that later tests pick at position 1.
        waitFor("exercises loaded") { dialog.binding.exerciseSpinner.adapter?.count == 2 }
        return dialog
    }

    /**
     * The hook runs after login but before the activity is built, so settings edits or seeded
     * activities are in place when the tab first loads. The result of login is not checked here.
     */
    private fun openTrainingTab(beforeMain: () -> Unit = {}): HomeTrainingFragment {
        backend.login()
        beforeMain()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // Setting selectedItemId fires the bottom bar's selection listener. The training fragment
        // is only swapped in once the looper idles.
        main.findViewById<com.google.android.material.bottomnavigation.BottomNavigationView>(R.id.bottom_bar)
            .selectedItemId = R.id.tab_training
        shadowOf(Looper.getMainLooper()).idle()
        return main.supportFragmentManager.fragments.filterIsInstance<HomeTrainingFragment>().single()
    }

    @Test
    fun trainingTabShowsItsBlocks() {
        val tab = openTrainingTab()
        assertTrue(tab.isResumed)
        val view = tab.requireView()
        // The safe call lets the wait keep polling while the row has not been inflated yet.
        waitFor("import rows shown") { view.findViewById<View>(R.id.import_trainingRow)?.visibility == View.VISIBLE }
        // the training plan card shows the member's plan from the back end
        val title = view.findViewById<android.widget.TextView>(R.id.workoutTitle)
        waitFor("training plan shown") { title.text.contains("Strength basics") }
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.workoutProgress).visibility)
    }

    @Test
    fun sportTypeCardSavesAManualTraining() {
        val tab = openTrainingTab()
        val view = tab.requireView()
        // the first tap selects the sport type card, the second opens the entry dialog
        view.findViewById<View>(R.id.textView13).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // After the first tap the picker row is visible, which shows the card is selected before
        // the second tap.
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.import_pickerRow).visibility)
        view.findViewById<View>(R.id.textView13).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = tab.childFragmentManager.fragments.filterIsInstance<CardioExerciseDialog>().single()
        val binding = dialog.viewBinding as FragmentAddCardioBinding
        binding.caloriesInput.setText("250")
        binding.uploadDataButton.performClick()

        // The save counts as finished once the dialog has been removed, so the back end is queried
        // only after that.
        waitFor("dialog closed after saving") { !dialog.isAdded }
        val owner = AppInjector.get(SessionState::class.java).myProfileId()
        // Only the manual entry carries workout_data, and single() asserts there is exactly one
        // such entry.
        val saved = AppInjector.get(ActivityApi::class.java).getImportedWorkouts("workout", null, null, null, null, null,
            null, null, null, owner, null, null, 1, 0, null).data!!.single { it.workout_data != null }
        assertEquals("Crossfit", saved.sportType)
        // The calories typed as "250" are stored as 250f in caloriesRaw.
        assertEquals(250f, saved.caloriesRaw)
    }

    @Test
    fun manualTrainingWithoutCaloriesIsNotSaved() {
        val tab = openTrainingTab()
        val view = tab.requireView()
        view.findViewById<View>(R.id.textView13).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        view.findViewById<View>(R.id.textView13).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = tab.childFragmentManager.fragments.filterIsInstance<CardioExerciseDialog>().single()
        (dialog.viewBinding as FragmentAddCardioBinding).uploadDataButton.performClick()
        // There is no condition to wait for, because the expected outcome is that nothing happens.
        // Twenty rounds of idling with a 50 ms sleep each, about one second in all, give any stray
        // save time to show up.
        repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) }

        // no calories and no heart rate samples: nothing is sent, the entry stays open
        assertTrue(dialog.isAdded)
        val owner = AppInjector.get(SessionState::class.java).myProfileId()
        assertTrue(AppInjector.get(ActivityApi::class.java).getImportedWorkouts("workout", null, null, null, null, null,
            null, null, null, owner, null, null, 1, 0, null).data!!.none { it.workout_data != null })
    }

    @Test
    fun runtasticCardShowsTheLatestImportedRun() {
        val tab = openTrainingTab {
            // the member imports the durations, distances and calories of Runtastic runs
            AppInjector.get(AppSettings::class.java).edit().putBoolean("app_settings_runtastics_enable", true)
                .putBoolean("app_settings_health_connect_enable", true).putBoolean("settings_runtastics_duration", true)
                .putBoolean("settings_runtastics_distance", true).putBoolean("settings_runtastics_calories", true).commit()
            // The activities are created for the signed-in member after login, so the tab finds
            // them on its first load.
            val owner = AppInjector.get(SessionState::class.java).myProfileId()
            val api = AppInjector.get(ActivityApi::class.java)
            // a later walk imported from Health Connect (its importer stores "gfit") is not the Runtastic card's
            for ((from, sport, at) in listOf(Triple("runtastic", "running", "07"), Triple("gfit", "Walking", "09"))) {
                api.createActivity(mapOf("activity_type" to "workout", "owner" to owner, "is_imported" to true,
                    "occurred_at" to "2026-12-14T$at:00:00.000Z", "workout_import" to mapOf("from" to from), "duration" to 1800,
                    "workout_data" to mapOf("sport_type" to sport, "distance" to 5000, "calories" to 320)))
            }
        }
        val view = tab.requireView()
        view.findViewById<View>(R.id.import_runtasticTitle).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val runtastic = view.findViewById<View>(R.id.block_runtastic)
        val summary = runtastic.findViewById<android.widget.TextView>(R.id.summary)
        // the sport's name and the date as the device shows dates (the run's sport key is "running")
        val at = java.text.DateFormat.getDateTimeInstance(java.text.DateFormat.MEDIUM, java.text.DateFormat.SHORT)
            .format(java.util.Date.from(java.time.Instant.parse("2026-12-14T07:00:00Z")))
        waitFor("latest run shown") { summary?.text?.toString() == "Running: $at" }
        // The distance of 5000 is shown as 5000 / 1000 = 5.00, with two decimals and a km unit.
        assertEquals("5.00 km", runtastic.findViewById<android.widget.TextView>(R.id.distance).text.toString())
        assertEquals("320 kcal", runtastic.findViewById<android.widget.TextView>(R.id.calories_text).text.toString())

        // the card's Share shares the run into the stream with the timelines chosen in its dialog: All (0) and LorleTec (3)
        val run = com.google.gson.JsonParser.parseString(backend.get("api/activities?workout_import.from=runtastic"))
            .asJsonObject["data"].asJsonArray.single().asJsonObject["_id"].asString
        // Both local functions fetch again on every call, so waitFor sees the current stored
        // state.
        fun stored() = com.google.gson.JsonParser.parseString(backend.get("api/activities/$run")).asJsonObject["data"].asJsonObject
        fun shares() = com.google.gson.JsonParser.parseString(backend.get("api/activities?activity_type=share&target=$run"))
            .asJsonObject["data"].asJsonArray.size()
        val main = tab.requireActivity() as MainActivity
        // the training tab shown now (a tab switch makes it anew) with its Runtastic card selected
        fun training() = main.supportFragmentManager.fragments.filterIsInstance<HomeTrainingFragment>().single()
        // share sets the dialog's timelines to the given list, confirms, asserts the toast, and
        // returns the list as the dialog showed it before the change.
        fun share(timelines: List<Int>): List<Int> {
            training().requireView().findViewById<View>(R.id.block_runtastic).findViewById<View>(R.id.capture_button).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            val dialog = training().childFragmentManager.findFragmentByTag("ImportShareWorkoutsDialog") as importdata.ImportShareWorkoutsDialog
            // the dialog's choice (what its timelines menu shows checked and changes in place)
            val chosen = (dialog.javaClass.getDeclaredField("workout").apply { isAccessible = true }.get(dialog)
                as de.lorletec.ui.woym.model.WOYM).timelines
            // A copy is taken before the clear, because the list itself is about to be changed.
            val shown = chosen.toList()
            chosen.clear(); chosen.addAll(timelines)
            dialog.requireView().findViewById<View>(R.id.id_7f0a0a17).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            // The toast confirms that the dialog finished sending the choice.
            assertEquals("Sharing updated", ShadowToast.getTextOfLatestToast())
            return shown
        }
        share(listOf(0, 1, 3))
        waitFor("the share of the run stored") { shares() == 1 }
        // The safe calls return null until the fields exist, so the wait keeps polling instead of
        // throwing.
        waitFor("the run's timelines stored") { stored()["show_target"]?.asJsonObject?.get("global_stream")?.asBoolean == true }
        assertEquals(AppInjector.get(SessionState::class.java).projectId, stored()["show_target"].asJsonObject["project_stream"].asString)
        assertEquals(false, stored()["exclude_from_timeline"].asBoolean)

        // the community feed shows the share of the run once, with its author; the walk, shared nowhere, is not in it
        fun feeds(activity: MainActivity) = activity.supportFragmentManager.fragments
            .filterIsInstance<HomeCommunityFragment>().firstOrNull()?.view?.let { views(it) }.orEmpty()
            .filterIsInstance<androidx.recyclerview.widget.RecyclerView>().filter { it.adapter is feed.StreamAdapter }
        // a share names the activity it shares (the back end answers it in full)
        fun target(item: de.lorletec.ui.home.model.StreamItem) = (item.mTarget as? UserActivity)?.id ?: item.mTarget
        // Null items from getItem are dropped.
        fun items(list: androidx.recyclerview.widget.RecyclerView) = (list.adapter as feed.StreamAdapter).let { a -> (0 until a.itemCount).mapNotNull { a.getItem(it) } }
        val walk = com.google.gson.JsonParser.parseString(backend.get("api/activities?workout_import.from=gfit"))
            .asJsonObject["data"].asJsonArray.single().asJsonObject["_id"].asString
        main.findViewById<com.google.android.material.bottomnavigation.BottomNavigationView>(R.id.bottom_bar).selectedItemId = R.id.tab_community
        waitFor("the share in the feed") { feeds(main).any { l -> items(l).any { target(it) == run } } }
        val feed = feeds(main).first { l -> items(l).any { target(it) == run } }
        // The count also includes an item that is the run itself, so a result of 1 means the run
        // appears only as its single share.
        assertEquals(1, items(feed).count { target(it) == run || it.id == run })
        assertTrue(items(feed).none { it.id == walk || target(it) == walk })
        // A very tall frame lays out every row, so the share's holder exists wherever it sits in
        // the list.
        feed.measure(0, 0); feed.layout(0, 0, 1080, 20000)
        val row = feed.findViewHolderForAdapterPosition((0 until feed.adapter!!.itemCount)
            .first { (feed.adapter as feed.StreamAdapter).getItem(it)?.let { i -> target(i) } == run })!!.itemView
        // The first argument is the failure message: it lists the row's visible texts, so a
        // failure shows what appeared instead of the author's name.
        assertTrue(views(row).mapNotNull { (it as? android.widget.TextView)?.takeIf { t -> t.isShown }?.text?.toString() }.toString(),
            views(row).any { it is android.widget.TextView && it.isShown && it.text.toString() == "demo" })

        // the share's row shows the run it shares: its sport and the stat lines of what the member imports
        assertEquals(View.VISIBLE, row.findViewById<View>(R.id.stream_shared).visibility)
        assertEquals("Running", row.findViewById<android.widget.TextView>(R.id.stream_shared_category).text.toString().trim())
        // The duration of 1800 s is shown as 1800 / 60 = 30 min, and the distance of 5000 as 5.00
        // km. The lines come in this order and are split on newlines.
        assertEquals(listOf("Duration: 30 min", "Calories: 320 Kcal", "Distance: 5.00 km"),
            row.findViewById<android.widget.TextView>(R.id.stream_shared_lines).text.split("\n").map { it.trim() })
        // sharing again: the dialog shows the stored choice (LorleTec on); with All off the share is updated, none added
        main.findViewById<com.google.android.material.bottomnavigation.BottomNavigationView>(R.id.bottom_bar).selectedItemId = R.id.tab_training
        shadowOf(Looper.getMainLooper()).idle()
        // Tapping the title after the switch reselects the card in the new fragment, so its
        // capture button is shown again.
        training().requireView().findViewById<View>(R.id.import_runtasticTitle).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        waitFor("the run shown again") { training().requireView().findViewById<View>(R.id.block_runtastic)?.findViewById<android.widget.TextView>(R.id.summary)?.text?.toString() == "Running: $at" }
        // The list returned is the dialog's choice before the change, so it must contain both 0
        // and 3 from the first share. The choice is then set to 1 and 3.
        assertTrue(share(listOf(1, 3)).containsAll(listOf(0, 3)))
        // global_stream turning false shows the stored share was updated. The share count staying
        // at 1 shows no new share was added.
        waitFor("the run's timelines updated") { stored()["show_target"].asJsonObject["global_stream"]?.asBoolean == false }
        assertEquals(1, shares())
        assertEquals(AppInjector.get(SessionState::class.java).projectId, stored()["show_target"].asJsonObject["project_stream"].asString)
        val reopened = share(listOf(1, 3))
        // On reopening, the dialog shows the stored choice: 3 is there and 0 is not.
        assertTrue(reopened.toString(), 3 in reopened && 0 !in reopened)
        // a community feed loaded now no longer lists the run (shared to LorleTec, not All)
        val again = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        again.findViewById<com.google.android.material.bottomnavigation.BottomNavigationView>(R.id.bottom_bar).selectedItemId = R.id.tab_community
        // A fixed seeded activity id appearing in the list marks the feed as loaded.
        waitFor("the feed loaded") { feeds(again).any { l -> items(l).any { it.id == "a00000000000000000000001" } } }
        val community = feeds(again).first { l -> items(l).any { it.id == "a00000000000000000000001" } }
        assertTrue(items(community).map { "${it.id}>${target(it)}" }.toString(), items(community).none { target(it) == run || it.id == run })

        // the Health Connect card shows the walk, not "No data imported yet"
        val shown = training().requireView()
        shown.findViewById<View>(R.id.import_healthConnectTitle).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val healthConnect = shown.findViewById<View>(R.id.block_fitdata)
        waitFor("imported walk shown") { healthConnect.findViewById<View>(R.id.empty).visibility == View.GONE }
        // Unlike the other card, this card shows the calories without a unit.
        assertEquals("320", healthConnect.findViewById<android.widget.TextView>(R.id.calories_text).text.toString())
    }

    @Test
    fun aRuntasticRunAnnouncedInRealtimeShowsOnItsCard() {
        val tab = openTrainingTab {
            AppInjector.get(AppSettings::class.java).edit().putBoolean("app_settings_runtastics_enable", true)
                .putBoolean("settings_runtastics_distance", true).commit()
        }
        val view = tab.requireView()
        view.findViewById<View>(R.id.import_runtasticTitle).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // after sign-in the member's own channel is subscribed; the server announces a run imported from Runtastic
        val channel = "private-" + AppInjector.get(SessionState::class.java).userId
        // The event is published only once the client has joined the channel, otherwise it would
        // go out with no subscriber.
        waitFor("member's channel subscribed") { backend.server.pusher().members(channel).isNotEmpty() }
        backend.server.pusher().publish(channel, "runtastic-new-activity", """{"_id":"a-rt","activity_type":"workout",
            "occurred_at":"2026-12-14T07:00:00.000Z","workout_data":{"sport_type":"Running","distance":5000,"calories":320}}""")

        val summary = view.findViewById<android.widget.TextView>(R.id.summary)
        // Only the prefix is checked, because the date part follows the device's date format.
        waitFor("announced run shown") { summary?.text?.startsWith("Running: ") == true }
    }

    @Test
    fun trainingCardSavesExercisesOfTheCatalogueIntoTheHistory() {
        val tab = openTrainingTab()
        val view = tab.requireView()
        // The training card starts selected once the tab has loaded, and the entry dialog opens
        // from it.
        waitFor("training card selected") { view.findViewById<View>(R.id.import_trainingIcon).isSelected }
        // Each weight is entered through a fresh dialog, so each pass makes a separate save.
        for (weight in listOf("40", "50")) {
            val dialog = openExerciseEntry(tab)
            val binding = dialog.binding
            // Calling the listener directly picks position 0, the catalog exercise, without going
            // through the spinner's UI.
            binding.exerciseSpinner.onItemSelectedListener!!.onItemSelected(binding.exerciseSpinner, null, 0, 0)
            binding.sets.setText("3")
            binding.repeats.setText("10")
            binding.weight.setText(weight)
            binding.save.performClick()
            waitFor("dialog closed after saving") { !dialog.isAdded }
        }

        assertEquals(tab.getString(R.string.workout_saved), ShadowToast.getTextOfLatestToast()?.toString())
        // each entry is its own one-time workout, and both are in the training history
        assertEquals(2, AppInjector.get(ProfileApi::class.java).getLastWorkout(null).data!!.count { it.title == "Squat" })
        val history = AppInjector.get(ProfileApi::class.java).getExerciseHistory(null).data!!
        // The history keeps both weights, in the order they were saved.
        assertEquals(listOf(40f, 50f), history.filter { it.title == "Squat" }.map { it.weight })
        // and the training card shows the logged history
        val list = view.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.exercise_history_rv)
        // the card's list is loaded anew after each save: its row shows both entries once the second is in
        fun row() = list.run { measure(0, 0); layout(0, 0, 1080, 1920); findViewHolderForAdapterPosition(0)?.itemView }
        // The wait ends only when the first row holds two value views, one for each saved entry.
        waitFor("both entries on the training card") { row()?.findViewById<android.view.ViewGroup>(R.id.valuesLayout)?.childCount == 2 }
        assertTrue(list.isShown)
        assertEquals("Squat", list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<android.widget.TextView>(R.id.title).text.toString())

        // a tap on the row opens that exercise's history: its title and both logged dates
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val opened = tab.requireActivity().supportFragmentManager.fragments.filterIsInstance<TrainingHistoryFragment>().single()
        // drawn over the tab, the page hides it
        assertEquals(android.graphics.PixelFormat.OPAQUE, opened.requireView().background?.opacity)
        val dates = opened.requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.history_list)
        assertEquals(3, dates.adapter!!.itemCount)
        dates.measure(0, 0)
        dates.layout(0, 0, 1080, 1920)
        assertTrue(dates.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<android.widget.TextView>(R.id.title_tv).text.startsWith("Squat"))
    }

    @Test
    fun ownExerciseIsEnteredByNameAndSaved() {
        val tab = openTrainingTab()
        val view = tab.requireView()
        waitFor("training card selected") { view.findViewById<View>(R.id.import_trainingIcon).isSelected }
        val dialog = openExerciseEntry(tab)
        val binding = dialog.binding
        // the spinner shows the catalog's first exercise; the own exercise button stays offered
        binding.exerciseSpinner.onItemSelectedListener!!.onItemSelected(binding.exerciseSpinner, null, 0, 0)
        assertEquals(View.VISIBLE, binding.customButton.visibility)
        assertEquals(tab.getString(R.string.use_custom_exercise), binding.customButton.text.toString())
        // The tap reveals the name field. The saved workout then takes the typed name, and no
        // Squat entry is created.
        binding.customButton.performClick()
        assertEquals(View.VISIBLE, binding.exerciseNameEdit.visibility)
        binding.exerciseNameEdit.setText("Sled push")
        binding.sets.setText("2")
        binding.repeats.setText("8")
        binding.weight.setText("60")
        binding.save.performClick()
        waitFor("dialog closed after saving") { !dialog.isAdded }
        val workouts = AppInjector.get(ProfileApi::class.java).getLastWorkout(null).data!!
        assertEquals(1, workouts.count { it.title == "Sled push" })
        assertEquals(0, workouts.count { it.title == "Squat" })
        // the own exercise is listed in the training history by its title
        val list = view.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.exercise_history_rv)
        // The adapter may be empty until the reload after saving arrives, so the wait checks for
        // at least one item.
        waitFor("own exercise listed in the training history") { (list.adapter?.itemCount ?: 0) > 0 }
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        assertEquals("Sled push", list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<android.widget.TextView>(R.id.title).text.toString())
        assertEquals(listOf(60f), AppInjector.get(ProfileApi::class.java).getExerciseHistory(null).data!!.filter { it.title == "Sled push" }.map { it.weight })
    }

    @Test
    fun theListsOwnExerciseEntrySavesAnExerciseByName() {
        val tab = openTrainingTab()
        waitFor("training card selected") { tab.requireView().findViewById<View>(R.id.import_trainingIcon).isSelected }
        val dialog = openExerciseEntry(tab)
        val binding = dialog.binding
        // the list's last entry is the own exercise
        binding.exerciseSpinner.onItemSelectedListener!!.onItemSelected(binding.exerciseSpinner, null, 1, 1)
        binding.exerciseNameEdit.setText("Sled push")
        binding.weight.setText("60")
        binding.save.performClick()
        waitFor("dialog closed after saving") { !dialog.isAdded }
        assertEquals(1, AppInjector.get(ProfileApi::class.java).getLastWorkout(null).data!!.count { it.title == "Sled push" })
    }

    @Test
    fun calculateYourTrainingOpensTheCalculatorScreen() {
        // the member's studio offers the calculator
        backend.send("PUT", "api/poi/g00000000000000000000001",
            """[{"op":"replace","path":"/references/subProject/settings/enableCalculate","value":true}]""")
        val tab = openTrainingTab()
        tab.requireView().findViewById<View>(R.id.calculateButton).performClick()
        // The started activity may only be recorded after asynchronous work, so the test waits for
        // an intent whose component is CalculateActivity.
        waitFor("the calculator screen opened") {
            shadowOf(tab.requireActivity()).nextStartedActivity?.component?.className == CalculateActivity::class.java.name
        }
    }
}
