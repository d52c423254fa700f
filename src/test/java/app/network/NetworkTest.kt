/*
 * Exercises the app's networking through objects taken from the global Koin context: the
 * OkHttpClient, TokenRepository, TokenAuthenticator, the Retrofit service and ImageRepository,
 * with calls wrapped by ApiCaller.call into a CustomResult. Each test makes sure the backend
 * server is running first and stops Koin afterwards. The token tests write straight into the
 * preference file TokenRepository uses, to force an expired or unknown token. Helpers draw a known
 * picture, save it through BitmapHandler for upload, decode base64 images from responses and
 * compare colours with a tolerance, so the scan, erase and save tests can check pixels at known
 * places.
 */
package app.network

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.Base64
import api.CallMetrics
import app.remoteconfig.BitmapHandler
import backend.BackendServer
import ixvelio.app.remove.network.model.CustomResult
import ixvelio.app.remove.network.model.MaskObject
import ixvelio.app.remove.network.model.SaveLargeImageModel
import kotlinx.coroutines.runBlocking
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import retrofit2.Retrofit
import kotlin.math.abs

/** The app's HTTP client, tokens and REST calls (through its Koin modules) against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class NetworkTest {
    /**
     * Getters rather than stored values, so each access reaches the Koin context and application
     * current while a test runs, not ones captured when the instance was built.
     */
    private val koin get() = GlobalContext.get()
    private val app get() = RuntimeEnvironment.getApplication()
    private val repository get() = koin.get<ImageRepository>()
    /**
     * Opens the preference file named by TokenRepository.PREFS_NAME, so tests can read the stored
     * token and expiry and overwrite them.
     */
    private val tokenPrefs get() = app.getSharedPreferences(TokenRepository.PREFS_NAME, Context.MODE_PRIVATE)

    /**
     * Every test here makes real HTTP calls, so the server must be up before each one.
     */
    @Before
    fun startBackend() = BackendServer.ensureStarted()

    /**
     * Stopping Koin after each test leaves no global container behind for the next one.
     */
    @After
    fun tearDown() = stopKoin()

    /** A green picture with a red circle and a blue square, uploaded as the preview. */
    private fun shapes(): Bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).apply {
        val canvas = Canvas(this)
        // The background rgb(40, 160, 60) is the colour the erase test later expects wherever a
        // shape was.
        canvas.drawColor(Color.rgb(40, 160, 60))
        // Centre (60, 60) with radius 30 spans x from 30 to 90, the box the scan test expects for
        // the circle.
        canvas.drawCircle(60f, 60f, 30f, Paint().apply { color = Color.RED })
        // The square spans x 180 to 250 and y 100 to 150; its centre (215, 125) is one of the
        // pixels the erase test samples.
        canvas.drawRect(180f, 100f, 250f, 150f, Paint().apply { color = Color.BLUE })
    }

    /**
     * Saves the bitmap as preview.png through the app's BitmapHandler; the returned value is what
     * scanObjects takes as its image.
     */
    private fun upload(bitmap: Bitmap) = koin.get<BitmapHandler>().writeBitmapToFile(bitmap, "preview.png", Bitmap.CompressFormat.PNG)

    private fun decode(base64: String?): Bitmap = Base64.decode(base64, Base64.DEFAULT).let { BitmapFactory.decodeByteArray(it, 0, it.size) }

    /**
     * Adds the absolute red, green and blue differences and ignores alpha; a sum under 30 counts
     * as the same colour, so rgb(40,160,60) against rgb(45,150,70) gives 5 + 10 + 10 = 25 and
     * matches.
     */
    private fun near(color: Int, other: Int) =
        abs(Color.red(color) - Color.red(other)) + abs(Color.green(color) - Color.green(other)) + abs(Color.blue(color) - Color.blue(other)) < 30

    /**
     * A fresh scan with no session id, uploading the shapes picture and blocking until
     * ApiCaller.call yields its result.
     */
    private fun scan() = runBlocking { ApiCaller.call { repository.scanObjects("en", null, upload(shapes())) } }

    @Test
    fun clientSendsUserAgentTokenPerRequestTimeoutAndCallMetrics() {
        // Filled in by a network interceptor appended after every interceptor already on the
        // client, so it sees the request exactly as it goes out.
        var sent: Request? = null
        var readTimeout = 0
        val client = koin.get<OkHttpClient>().newBuilder()
            .addNetworkInterceptor { chain -> sent = chain.request(); readTimeout = chain.readTimeoutMillis(); chain.proceed(chain.request()) }
            .build()
        assertEquals(15_000, client.connectTimeoutMillis)
        // Attached as a request tag keyed by its class; the client is expected to record the call
        // start and time to first byte in it.
        val metrics = CallMetrics()
        val body = MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("language", "en").build()
        // Built by hand so headers can be inspected; the READ_TIMEOUT header value is in seconds,
        // so 42 is expected to become a 42_000 ms read timeout and be removed before sending.
        val request = Request.Builder().url(app.getString(ixvelio.app.remove.R.string.base_endpoint) + "v1/objects/scan")
            .header(CustomTimeoutInterceptor.READ_TIMEOUT, "42").tag(CallMetrics::class.java, metrics).post(body).build()
        // use closes the response once the body has been read.
        client.newCall(request).execute().use { assertEquals(400, it.code); it.body!!.string() } // authorised; no image, no session
        // single() also demands exactly one User-Agent header, which must start with the app name
        // and a slash.
        assertTrue(sent!!.headers("User-Agent").single().startsWith(app.getString(ixvelio.app.remove.R.string.app_name) + "/"))
        // The Authorization header must carry the token stored in preferences at that moment, with
        // a Bearer prefix.
        assertEquals("Bearer " + tokenPrefs.getString(TokenRepository.KEY_TOKEN, null), sent!!.header("Authorization"))
        assertNull(sent!!.header(CustomTimeoutInterceptor.READ_TIMEOUT))
        assertEquals(42_000, readTimeout)
        assertTrue(metrics.callStartNanos != 0L && metrics.timeToFirstByteNanos > 0)
    }

    @Test
    fun scanOfTwoShapesFindsTwoObjects() {
        val result = scan() as CustomResult.Success
        assertTrue(result.data.sessionId.isNotEmpty())
        assertEquals(2, result.data.objects.size)
        // box[0] and box[2] are read as left and right x; the circle starts left of 100 and the
        // square at 180.
        val circle = result.data.objects.first { it.box[0] < 100 }
        // A circle at x 60 with radius 30 gives left 30 and right 90, each allowed to be off by up
        // to 3 pixels.
        assertTrue(abs(circle.box[0] - 30) <= 3 && abs(circle.box[2] - 90) <= 3)
        // The object's mask image is expected to be as wide as its box, about 90 - 30 = 60 pixels.
        assertEquals((circle.box[2] - circle.box[0]).toInt(), decode(circle.mask).width)
    }

    @Test
    fun eraseOfBothObjectsRemovesThemAndSaveComposesFullSize() = runBlocking {
        val scanned = (scan() as CustomResult.Success).data
        // Each float box value is truncated to Int for MaskObject and paired with that object's
        // own base64 mask, so both objects are erased in one call within the scan's session.
        val masks = scanned.objects.map { MaskObject(it.box.map { v -> v.toInt() }, it.mask) }
        val erased = ApiCaller.call { repository.eraseObject(scanned.sessionId, null, null, null, masks) } as CustomResult.Success
        val edited = decode(erased.data.editedImage!!.image)
        // Pixel (5, 5) lies outside both shapes, so it gives the background colour the server
        // kept.
        val background = edited.getPixel(5, 5)
        assertTrue(near(background, Color.rgb(40, 160, 60)))
        // (60, 60) is the circle's centre and (215, 125) the square's; both must now match the
        // background.
        assertTrue(near(edited.getPixel(60, 60), background) && near(edited.getPixel(215, 125), background))
        // The returned mask must be mostly opaque, alpha above 127, where the circle was.
        assertTrue(Color.alpha(decode(erased.data.editedImage!!.mask).getPixel(60, 60)) > 127)
        // Scanning the edited picture again must find no objects at all.
        assertTrue((ApiCaller.call { repository.scanObjects("en", null, upload(edited)) } as CustomResult.Success).data.objects.isEmpty())

        val handler = koin.get<BitmapHandler>()
        // The original is 600x400, twice the 300x200 preview, so the saved image must come back at
        // full size with the edits scaled up.
        val model = SaveLargeImageModel().apply {
            sessionId = scanned.sessionId
            previewImageFile = handler.writeBitmapToFile(edited, "preview_image_to_save", Bitmap.CompressFormat.PNG)
            originalImageFile = handler.writeBitmapToFile(Bitmap.createScaledBitmap(shapes(), 600, 400, true), "original", Bitmap.CompressFormat.PNG)
            // The mask goes in as text, the base64 string from the erase result.
            previewMask = handler.writeStringToFile(erased.data.editedImage!!.mask!!, "preview_mask_to_save")
        }
        val large = decode((ApiCaller.call { repository.saveLargeImage(model) } as CustomResult.Success).data.largeImageToSave)
        assertEquals(600, large.width)
        // Doubling the preview coordinates, the circle centre (60, 60) becomes (120, 120) and the
        // square centre (215, 125) becomes (430, 250); both must show background.
        assertTrue(near(large.getPixel(120, 120), background) && near(large.getPixel(430, 250), background))
    }

    @Test
    fun expiredTokenIsRenewed() {
        val tokens = koin.get<TokenRepository>()
        val first = tokens.getToken()
        // An expiry of 0 makes the stored token count as expired, so the next getToken must fetch
        // a different one and store an expiry in the future.
        tokenPrefs.edit().putLong(TokenRepository.KEY_EXPIRES_AT, 0L).commit()
        val second = tokens.getToken()
        assertNotEquals(first, second)
        assertTrue(tokenPrefs.getLong(TokenRepository.KEY_EXPIRES_AT, 0L) > System.currentTimeMillis())
        // The renewed token must also work for a real call.
        assertTrue(scan() is CustomResult.Success)
    }

    @Test
    fun unauthorisedCallIsRetriedOnceWithAFreshToken() {
        // With expiry Long.MAX_VALUE the unknown token never expires locally, so only the server's
        // 401 can reject it; the scan succeeding and the stored token changing show a new one was
        // fetched and the call retried.
        tokenPrefs.edit().putString(TokenRepository.KEY_TOKEN, "revoked").putLong(TokenRepository.KEY_EXPIRES_AT, Long.MAX_VALUE).commit()
        assertTrue(scan() is CustomResult.Success)
        assertNotEquals("revoked", tokenPrefs.getString(TokenRepository.KEY_TOKEN, null))

        // A 401 that answers the retried request is final.
        val request = Request.Builder().url(app.getString(ixvelio.app.remove.R.string.base_endpoint)).build()
        // A 401 response for the given request, chained to an optional prior response as OkHttp
        // does for retries.
        fun unauthorised(prior: Response?) = Response.Builder().request(request).protocol(Protocol.HTTP_1_1).code(401).message("")
            .priorResponse(prior).build()
        // A 401 whose prior response was already a 401 means the retry failed too; authenticate
        // returning null tells OkHttp to give up and hand that 401 back.
        assertNull(koin.get<TokenAuthenticator>().authenticate(null, unauthorised(unauthorised(null))))
    }

    @Test
    fun serverErrorGivesItsCodeAndNoConnectionGives1600() = runBlocking {
        // An unknown session makes the server answer 404, which comes back as Error(404).
        assertEquals(CustomResult.Error(404), ApiCaller.call { repository.scanObjects("en", "no-such-session", null) })
        // Retrofit's newBuilder keeps the app's client and converters and changes only the base
        // URL; nothing listens on port 1 of localhost, so connecting fails.
        val offline = koin.get<Retrofit>().newBuilder().baseUrl("http://127.0.0.1:1/").build().create(RestServerInterface::class.java)
        // A connection failure maps to error code 1600, not to an HTTP status.
        assertEquals(CustomResult.Error(1600), ApiCaller.call { offline.scanObjects("en", null, upload(shapes())) })
    }
}
