package app.raldetia

import android.content.Context
import android.media.MediaPlayer
import android.os.Bundle
import android.os.Handler
import android.os.Vibrator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBindings
import databinding.FragmentBubbleBinding
import app.onboarding.CalibrateClickListener
import app.onboarding.DialogClickListener
import app.onboarding.ScreenClickListener
import com.norriren.dishtv.satelittefinder.ar.dishalign.setdishtv.MyApplication
import com.norriren.dishtv.satelittefinder.ar.dishalign.setdishtv.R
import kotlin.math.asin
import leveler.BubbleLeveler
import logging.Logger
import prefs.PrefsHelper

class BubbleFragment : Fragment() {

    companion object {
        const val ZERO = 0

    }

    /**
     * Built by hand in onCreateView from views found by id; every other method reaches the layout
     * through it, so none may run before onCreateView.
     */
    lateinit var binding: FragmentBubbleBinding
    /**
     * Mirrors the "level_loc" preference; while true, LevelUpdater still reads the sensor but
     * leaves the readouts, colours and bubble positions frozen at their last values.
     */
    var locked = false
    lateinit var mySharedPreferens: PrefsHelper
    private lateinit var bubbleLeveler: BubbleLeveler
    private lateinit var levelUpdater: LevelUpdater
    private lateinit var handler: Handler
    /**
     * Milliseconds: BubbleSizer runs after this delay and LevelUpdater starts 10 ms later, so the
     * first draw uses the resized bubble.
     */
    private val delay = 200
    private var centerX = 0
    private var centerY = 0

    /**
     * Tilt angles in degrees, derived in LevelUpdater from the clamped accelerations.
     */
    private var xDegrees = 0.0
    private var yDegrees = 0.0
    /**
     * Raw readings copied from bubbleLeveler on each tick, then clamped to ±9.8 for the x and y
     * axes; zAccel is stored but not used below.
     */
    private var xAccel = 0f
    private var yAccel = 0f
    private var zAccel = 0f

    /**
     * 15% of the horizontal bar width, set by BubbleSizer; stays 0 if the bar never measured wider
     * than 100 px.
     */
    private var bubbleSize = 0
    private lateinit var vibrator: Vibrator

    /**
     * Nullable so it can be released before a new one is created in onCreateView and again in
     * onDestroy.
     */
    private var beepPlayer: MediaPlayer? = null

    /**
     * Reads the lock flag fresh from preferences and swaps the lock icon to match; also sets
     * locked, which onCreateView checks right after this call.
     */
    fun updateLockIcon()
    {
        mySharedPreferens = PrefsHelper(requireContext())
        locked = mySharedPreferens.preferences.getBoolean("level_loc", false)
        if (locked) {
            binding.btnlock.setImageResource(R.drawable.mylock)
        }
        else{

            binding.btnlock.setImageResource(R.drawable.myunlock)
        }
    }
    /**
     * Shows or hides the circle and bar levels from the flags on MyApplication; INVISIBLE rather
     * than GONE keeps their layout space, so widths used for sizing and positioning stay measured.
     */
    fun refreshVisibility()
    {
        mySharedPreferens = PrefsHelper(requireContext())

        if (MyApplication.circleBallEnabled) {
            binding.centerlay.visibility=View.VISIBLE
        }
        else{
            binding.centerlay.visibility=View.INVISIBLE
        }
        if (MyApplication.barBallEnabled) {
            binding.verticallay.visibility=View.VISIBLE
            binding.horizontallay.visibility=View.VISIBLE

        }
        else{
            binding.verticallay.visibility=View.INVISIBLE
            binding.horizontallay.visibility=View.INVISIBLE
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without attaching; the binding below is assembled from explicit lookups instead
        // of the generated inflate call.
        val view = inflater.inflate(R.layout.fragment_bubble, container, false)

        // Looks up a required child view, failing with its resource name when it is missing
        fun findRequiredView(id: Int): View = ViewBindings.findChildViewById(view, id)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val btnlock = findRequiredView(R.id.btnlock) as ImageView
        val bubbleHorizontal = findRequiredView(R.id.bubble_horizontal) as ImageView
        val bubblePointHorizontal = findRequiredView(R.id.bubble_point_horizontal) as ImageView
        val bubblePointVertical = findRequiredView(R.id.bubble_point_vertical) as ImageView
        val bubbleSurfac = findRequiredView(R.id.bubble_surfac) as ImageView
        val bubbleVertical = findRequiredView(R.id.bubble_vertical) as ImageView
        // Looked up only so a missing view fails here with its resource name; the result is not
        // passed to the binding.
        findRequiredView(R.id.buttonlay) as LinearLayout
        val centerPoint = findRequiredView(R.id.center_point) as ImageView
        val centerlay = findRequiredView(R.id.centerlay) as RelativeLayout
        findRequiredView(R.id.heading_x) as TextView
        findRequiredView(R.id.heading_y) as TextView
        val horizontallay = findRequiredView(R.id.horizontallay) as RelativeLayout
        val locklay = findRequiredView(R.id.locklay) as RelativeLayout
        val restlay = findRequiredView(R.id.restlay) as RelativeLayout
        val settinglay = findRequiredView(R.id.settinglay) as RelativeLayout
        val valueX = findRequiredView(R.id.value_x) as TextView
        val valueY = findRequiredView(R.id.value_y) as TextView
        val verticallay = findRequiredView(R.id.verticallay) as RelativeLayout
        findRequiredView(R.id.xvalue) as TextView
        findRequiredView(R.id.yvalue) as TextView
        // The layout root must be a RelativeLayout, otherwise this cast throws.
        val root = view as RelativeLayout
        binding = FragmentBubbleBinding(
            root, btnlock, bubbleHorizontal, bubblePointHorizontal, bubblePointVertical,
            bubbleSurfac, bubbleVertical, centerPoint, centerlay, horizontallay, locklay,
            restlay, settinglay, valueX, valueY, verticallay
        )

        // Log the screen view
        val bundle = Bundle()
        bundle.putString("screen_name", "bubble_fragment_view")
        // Reports this screen view with the same name as both the parameter and the event name.
        MyApplication.getInstance().logEvent(bundle, "bubble_fragment_view")

        vibrator = context?.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        // onCreateView can run again on the same instance when the view is rebuilt, while
        // onDestroy has not run yet, so any earlier player is released first.
        beepPlayer?.release()
        // create returns null if the sound cannot be loaded; the ?. at the start call then skips
        // the beep.
        beepPlayer = MediaPlayer.create(activity, R.raw.beep)
        // Initialize views from shared preferences
        updateLockIcon()
        refreshVisibility()

        binding.settinglay.setOnClickListener(DialogClickListener(this@BubbleFragment,1))
        binding.locklay.setOnClickListener(CalibrateClickListener(this@BubbleFragment,2))
        binding.restlay.setOnClickListener(ScreenClickListener(this@BubbleFragment,3))

        bubbleLeveler = BubbleLeveler(requireContext())

        // Relies on locked having just been set by updateLockIcon; when locked, the bubble is not
        // resized.
        if (!locked) {

            // Posted with a delay so the bar has been laid out and has a non-zero width when
            // BubbleSizer reads it.
            Handler().postDelayed(BubbleSizer(), delay.toLong())
        }

        handler = Handler()
        levelUpdater = LevelUpdater()
        // Starts the self-reposting loop; handler and levelUpdater are kept in fields so
        // onDestroyView can remove it.
        handler.postDelayed(levelUpdater, (delay + 10).toLong())

        return root
    }
    override fun onStart() {
        super.onStart()
        // as? gives null for a host that is not an AppCompatActivity, and the block is skipped.
        val appCompatActivity = activity as? AppCompatActivity
        if (appCompatActivity != null) {
            Logger.log("onHappyMoment: Activity=%s", appCompatActivity.javaClass.simpleName)


            com.zipoapps.premiumhelper.e_2.a_2.a().l(appCompatActivity, -1, 2000, null)


        }
    }


    /**
     * Runs once. Example: a bar 600 px wide gives a bubble of 90 px for the bar height and the
     * point's size. A bar 100 px wide or less leaves sizes unchanged, and nothing retries.
     */
    inner class BubbleSizer : Runnable {
        override fun run() {
            if (binding.bubbleHorizontal.width > 100) {
                bubbleSize = (binding.bubbleHorizontal.width * .15).toInt()
                binding.bubbleHorizontal.layoutParams.height = bubbleSize
                binding.bubblePointHorizontal.layoutParams.height = bubbleSize
                binding.bubblePointHorizontal.layoutParams.width = bubbleSize
            }
        }
    }


    /**
     * Each tick reads the lock flag and the three accelerations, turns x and y into angles, and,
     * when unlocked, updates text, colours and the positions and rotations of the three bubbles;
     * it then schedules itself again.
     */
    inner class LevelUpdater : Runnable {
        override fun run() {
            // After the fragment is detached nothing is drawn, but the repost at the end still
            // runs until onDestroyView removes the callback.
            if (isAdded) {
                mySharedPreferens = PrefsHelper(requireActivity())
                locked = mySharedPreferens.preferences.getBoolean("level_loc", false)

                xAccel = bubbleLeveler.accelX
                yAccel = bubbleLeveler.accelY
                zAccel = bubbleLeveler.accelZ

                // Taken before clamping, so the rotation rules below compare the raw magnitudes.
                var absX: Float = Math.abs(xAccel)
                var absY: Float = Math.abs(yAccel)

                // Keep readings within gravity so asin stays defined
                if (xAccel > 9.8) {
                    xAccel = 9.8f
                }
                if (xAccel < -9.8) {
                    xAccel = -9.8f
                }
                if (yAccel > 9.8) {
                    yAccel = 9.8f
                }
                if (yAccel < -9.8) {
                    yAccel = -9.8f
                }

                // Dividing the value clamped to 9.8 by 9.82 keeps the ratio below 1. Example:
                // xAccel 4.91 gives asin(0.5) = 30°, and the clamp 9.8 gives about 86.3°.
                xDegrees = Math.toDegrees(asin(xAccel / 9.82))
                yDegrees = Math.toDegrees(asin(yAccel / 9.82))

                // Snaps small negative angles to 0 so a reading such as -0.4° counts as level
                // below; -1° and lower are kept.
                if (xDegrees > -1 && xDegrees < 0) {
                    xDegrees = 0.0
                }
                if (yDegrees > -1 && yDegrees < 0) {
                    yDegrees = 0.0
                }
                if (!locked) {
                    // %.0f rounds, so 0.6° is shown as "x: 1°" although the x bubble still counts
                    // it as level.
                    binding.valueX.text = String.format("x: %.0f°", xDegrees)
                    binding.valueY.text = String.format("y: %.0f°", yDegrees)

                    // Change the color of the bubbles based on whether they're level or not
                    // The x axis counts 0 to under 1° as level, plus the snapped (-1, 0) range.
                    if (xDegrees >= 0 && xDegrees < 1) {
                        binding.bubblePointHorizontal.setImageResource(R.drawable.ball)
                    }
                    else {
                        binding.bubblePointHorizontal.setImageResource(R.drawable.redball)
                    }

                    // The y axis uses a wider level band than x: 0 to 2° inclusive.
                    if (yDegrees >= 0 && yDegrees <= 2) {
                        binding.bubblePointVertical.setImageResource(R.drawable.ball)
                    }
                    else {
                        binding.bubblePointVertical.setImageResource(R.drawable.redball)
                    }

                    // The centre ball turns to the level image only when both axes are inside
                    // their bands.
                    if (yDegrees >= 0 && yDegrees <= 2 && xDegrees >= 0 && xDegrees < 1) {
                        binding.centerPoint.setImageResource(R.drawable.ball)
                    }
                    else {
                        binding.centerPoint.setImageResource(R.drawable.redball)
                    }


                    centerX = binding.bubbleSurfac.width / 2
                    centerY = binding.bubbleSurfac.height / 2

                    // The scale uses integer division of centerX by 14. Example: a surface 700 px
                    // wide gives centerX 350 and 25 px per unit, so xAccel 2.0 puts the ball
                    // centre at x = 400.
                    val x = centerX + (xAccel * (centerX / 14)).toInt()
                    binding.centerPoint.x = (x - binding.centerPoint.width / 2).toFloat()

                    // Subtracted so a positive yAccel moves the ball up; the y scale is also taken
                    // from the width, not the height.
                    val y = centerY - (yAccel * (centerX / 14)).toInt()
                    binding.centerPoint.y = (y - binding.centerPoint.height / 2).toFloat()


                    // Both clamped readings must lie in [0, 0.1]; this is checked on every tick,
                    // so the beep and vibration repeat while the device stays in that window.
                    if (xAccel <= 0.1f && xAccel >= 0 && yAccel <= 0.1f && yAccel >= 0) {
                        if (MyApplication.soundEnabled) {
                            beepPlayer?.start()
                        }
                        if (MyApplication.vibratorEnabled) {

                            if (vibrator.hasVibrator()) {
                                vibrator.vibrate(500)
                            } else {
                                Toast.makeText(
                                    requireContext(),
                                    "Your device doesn't support vibration",
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                        }
                    }

                    // Above 9 on x the point only rotates and keeps its last x; below -9 it is
                    // pinned to the bar's left edge.
                    if (xAccel > 9) {
                        binding.bubblePointHorizontal.rotation = 90f
                    } else if (xAccel < -9) {
                        binding.bubblePointHorizontal.x = binding.bubbleHorizontal.x
                        binding.bubblePointHorizontal.rotation = 270f
                    } else {
                        val middle = binding.bubbleHorizontal.x + binding.bubbleHorizontal.width / 2
                        // Offset is xAccel times a 23rd of the bar width. Example: a 460 px bar
                        // gives 20 px per unit, so xAccel 4.6 shifts the point 92 px right of
                        // centre.
                        binding.bubblePointHorizontal.x = middle - binding.bubblePointHorizontal.width / 2 + xAccel * binding.bubbleHorizontal.width / 23
                        binding.bubblePointHorizontal.rotation = 270f
                    }

                    if (xAccel > 9) {
                        binding.bubblePointHorizontal.rotation = 90f
                    } else if (xAccel < -9) {
                        binding.bubblePointHorizontal.x = binding.bubbleHorizontal.x
                        binding.bubblePointHorizontal.rotation = 270f
                    } else {
                        val middle = binding.bubbleHorizontal.x + binding.bubbleHorizontal.width / 2
                        binding.bubblePointHorizontal.x = middle - binding.bubblePointHorizontal.width / 2 + xAccel * binding.bubbleHorizontal.width / 23
                        binding.bubblePointHorizontal.rotation = 270f
                    }


                    // Applied after the x-based rotation, so these yAccel cases override it; the
                    // second test overrides the first when both could hold.
                    if (yAccel > 7 || (yAccel > 3 && absX > 4 && absX < 9)) {
                        binding.bubblePointHorizontal.rotation = 0f
                    }
                    if (yAccel < -7 || (yAccel < -3 && absX > 4 && absX < 9)) {
                        binding.bubblePointHorizontal.rotation = 180f
                    }

                    // Above 9 on y the point is pinned to the bar's top; below -9 to its bottom,
                    // with a 4 px inset.
                    if (yAccel > 9) {
                        binding.bubblePointVertical.y = binding.bubbleVertical.y
                        binding.bubblePointVertical.rotation = 90f
                    } else if (yAccel < -9) {
                        binding.bubblePointVertical.y = binding.bubbleVertical.y + binding.bubbleVertical.height - binding.bubblePointVertical.height - 4
                        binding.bubblePointVertical.rotation = 270f
                    } else {
                        val middle = binding.bubbleVertical.y + binding.bubbleVertical.height / 2
                        // Subtracted so a positive yAccel moves the point up the vertical bar, at
                        // the same width/23-style scale taken from the bar height.
                        binding.bubblePointVertical.y = middle - binding.bubblePointVertical.height / 2 - yAccel * binding.bubbleVertical.height / 23
                        binding.bubblePointVertical.rotation = 0f
                    }


                    // Overrides the rotation just set above; both branches skip the change once
                    // the raw |y| reaches 9.
                    if ((yAccel > 7 || (xAccel > 3 && absY > 4)) && absY < 9) {
                        binding.bubblePointVertical.rotation = 180f
                    } else if (xAccel < -7 || xAccel < -3 && absY > 4) {
                        if (absY < 9) {
                            binding.bubblePointVertical.rotation = 0f
                        }
                    }








                }
            }



            // Refresh the readings every 50 ms
            handler.postDelayed(levelUpdater, 50L)
        }

    }
    /**
     * Inflated with a null parent, so the root's layout parameters from XML are not applied; the
     * layout must contain views with the ids imageView and textView.
     */
    fun showCustomToast(context: Context, imageResourceId: Int, message: String) {
        val inflater = LayoutInflater.from(context)
        val layout = inflater.inflate(R.layout.custom_toast_layout, null)

        // Set the image and text
        val imageView = layout.findViewById<ImageView>(R.id.imageView)
        val textView = layout.findViewById<TextView>(R.id.textView)
        imageView.setImageResource(imageResourceId)
        textView.text = message

        // Create and show the toast
        val toast = Toast(context)
        toast.duration = Toast.LENGTH_SHORT
        toast.view = layout
        toast.show()
    }


    /**
     * Stops LevelUpdater with the view it draws on; the next onCreateView starts it again.
     */
    override fun onDestroyView() {
        // Removing by the same levelUpdater instance that was posted stops every pending repost.
        handler.removeCallbacks(levelUpdater)
        super.onDestroyView()
    }

    /**
     * The player is released here; LevelUpdater has already stopped in onDestroyView.
     */
    override fun onDestroy() {
        // Releases the player; after this beepPlayer still holds the released instance, so only a
        // new onCreateView, which replaces it, should start it.
        beepPlayer?.let { mp ->
            mp.release()
        }

        super.onDestroy()
    }
    override fun onResume() {
        // Called before super so settings changed while away are reflected on return.
        refreshVisibility()
        super.onResume()
    }
     }
