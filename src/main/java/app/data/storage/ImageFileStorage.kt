/*
 * Writes Base64-encoded images as files under the app's private files directory and deletes them
 * again. Discount card images sit directly in discountCards, each named by its id plus .png.
 * Ticket images go into deviceTickets, with one subdirectory per order part, and are named aztec_
 * or ticket_ plus the ticket id. Each save method decodes the data, replaces any file of the same
 * name and returns the file's path, or null on failure. The delete methods remove files by id, and
 * clearAll removes both directories.
 */
package app.data.storage

import android.content.Context
import android.util.Base64
import java.io.File
import java.io.FileOutputStream
import timber.log.Timber
import javax.inject.Inject

class ImageFileStorage @Inject constructor(private val context: Context) {
    private val storageRoot get() = context.filesDir

    private val discountCardsDirectory = File("${storageRoot.path}/discountCards")
    private val deviceTicketsDirectory = File("${storageRoot.path}/deviceTickets")

    /**
     * Selects a file whose name without .png equals one of the ids; for example, ids [7, 12]
     * select 12.png but not 3.png. The directory argument is ignored.
     */
    private val keepKkmsImage: (List<Int>, File, String) -> Boolean = { localIds, _, name ->
        localIds.map { localId -> localId.toString() }.contains(name.removeSuffix(".png"))
    }

    /**
     * Applies the same test to string ids. Both tests read the same directory, so an id shared by
     * a kkms card and another discount card selects the same file.
     */
    private val keepDiscountCardImage: (List<String>, File, String) -> Boolean = { localIds, _, name ->
        localIds.contains(name.removeSuffix(".png"))
    }

    /**
     * Called by DataBaseHelper.clearDatabase. The next save recreates the needed directory through
     * mkdirs.
     */
    fun clearAll() {
        try {
            discountCardsDirectory.deleteRecursively()
            deviceTicketsDirectory.deleteRecursively()
        } catch (e: Exception) {
            Timber.d(e)
        }
    }

    fun deleteDeviceTicketImages(orderPartId: String) {
        val orderPartDir = File(deviceTicketsDirectory, orderPartId)
        if (orderPartDir.exists()) {
            orderPartDir.deleteRecursively()
        }
    }

    fun deleteKkmsImages(localIds: List<Int>) {
        if (discountCardsDirectory.exists()) {
            // listFiles returns null if the directory cannot be read, and then nothing is deleted.
            // A failed deletion is logged and the loop moves on to the next file.
            discountCardsDirectory.listFiles { dir, name ->
                keepKkmsImage(localIds, dir, name)
            }?.toList()?.forEach {
                try {
                    it.delete()
                } catch (e: Exception) {
                    Timber.d(e)
                }
            }
        }
    }

    fun deleteDiscountCardImages(localIds: List<String>) {
        if (discountCardsDirectory.exists()) {
            discountCardsDirectory.listFiles { dir, name ->
                keepDiscountCardImage(localIds, dir, name)
            }?.toList()?.forEach {
                try {
                    it.delete()
                } catch (e: Exception) {
                    Timber.d(e)
                }
            }
        }
    }

    fun saveAztecImage(
        orderPartId: String,
        ticketId: String,
        imageData: String?,
    ): String? {
        // A null image saves nothing and returns null without touching the disk.
        if (imageData == null) return null
        return try {
            val orderPartDir = File(deviceTicketsDirectory, orderPartId)
            if (!orderPartDir.exists()) {
                orderPartDir.mkdirs()
            }
            val file = File(orderPartDir, "aztec_$ticketId")
            // Any earlier image with this name is removed before the new bytes are written.
            if (file.exists()) file.delete()
            file.createNewFile()
            file.outputStream().use { it.write(Base64.decode(imageData, Base64.DEFAULT)) }
            file.path
        } catch (e: Exception) {
            Timber.d(e)
            null
        }
    }

    fun saveKkmsAztecImage(
        kkmsId: Int,
        aztecCodeBase64: String,
    ): String? {
        // Only the decode and the write are inside try here. An exception from creating the
        // directory or the file reaches the caller instead of producing null.
        if (!discountCardsDirectory.exists()) discountCardsDirectory.mkdirs()
        val file = File(discountCardsDirectory, "$kkmsId.png")
        if (file.exists()) file.delete()
        file.createNewFile()
        return try {
            FileOutputStream(file).use { it.write(Base64.decode(aztecCodeBase64, Base64.DEFAULT)) }
            file.path
        } catch (e: Exception) {
            Timber.e(e)
            null
        }
    }

    fun saveDiscountCardAztecImage(
        id: String,
        imageBase64: String,
    ): String? {
        if (!discountCardsDirectory.exists()) discountCardsDirectory.mkdirs()
        val file = File(discountCardsDirectory, "$id.png")
        if (file.exists()) file.delete()
        file.createNewFile()
        return try {
            FileOutputStream(file).use { it.write(Base64.decode(imageBase64, Base64.DEFAULT)) }
            file.path
        } catch (e: Exception) {
            Timber.e(e)
            null
        }
    }

    fun saveTicketImage(
        orderPartId: String,
        ticketId: String,
        imageData: String?,
    ): String? {
        if (imageData == null) return null
        return try {
            val orderPartDir = File(deviceTicketsDirectory, orderPartId)
            if (!orderPartDir.exists()) {
                orderPartDir.mkdirs()
            }
            val file = File(orderPartDir, "ticket_$ticketId")
            if (file.exists()) file.delete()
            file.createNewFile()
            file.outputStream().use { it.write(Base64.decode(imageData, Base64.DEFAULT)) }
            file.path
        } catch (e: Exception) {
            Timber.d(e)
            null
        }
    }
}
