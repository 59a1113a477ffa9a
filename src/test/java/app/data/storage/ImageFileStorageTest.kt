/*
 * Checks ImageFileStorage on the Robolectric application context: Base64 image text goes in, a
 * file path comes out, and each delete call removes the files of the ids or order part it names
 * while other files stay.
 */
package app.data.storage

import android.util.Base64
import org.robolectric.RuntimeEnvironment
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ImageFileStorageTest {

    private val context = RuntimeEnvironment.getApplication()
    /**
     * The Base64 text of the bytes 1, 2, 3, so a saved file can be compared with them byte by
     * byte.
     */
    private val png = Base64.encodeToString(byteArrayOf(1, 2, 3), Base64.DEFAULT)

    @Test
    fun cardImagesAreWrittenDecodedAndDeletedOnlyForTheGivenIds() {
        val storage = ImageFileStorage(context)
        val first = storage.saveKkmsAztecImage(41, png)!!
        val second = storage.saveDiscountCardAztecImage("42", png)!!

        assertEquals(listOf<Byte>(1, 2, 3), File(first).readBytes().toList())
        storage.deleteKkmsImages(listOf(41))
        assertFalse(File(first).exists())
        assertTrue(File(second).exists())
    }

    @Test
    fun ticketImagesLiveInTheirOrderPartAndGoWithIt() {
        val storage = ImageFileStorage(context)
        val aztec = storage.saveAztecImage("order-1", "t1", png)!!
        val ticket = storage.saveTicketImage("order-1", "t1", png)!!
        // With no image text no file is written and the save returns null.
        assertNull(storage.saveTicketImage("order-1", "t2", null))

        storage.deleteDeviceTicketImages("order-1")
        assertFalse(File(aztec).exists())
        assertFalse(File(ticket).exists())
    }
}
