package app.login

import android.content.Context
import android.text.format.Formatter
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.tv.theme.AppFonts
import app.tv.theme.pureWhite

/**
 * The recording storage's content (route `dvr/storage`, inside TextSupport.ScreenRoute): the folder
 * [RecordingStorage] writes to, the file format of its recording files, and the space the
 * recordings use and leave free ([usage], the recordings view model's storage figures).
 */
@Composable
fun ScreenContent(viewModel: Item, usage: StorageUsage?, context: Context) {
    Column(Modifier.fillMaxSize().padding(48.dp)) {
        Text("DVR Storage", color = pureWhite, fontSize = 32.sp, fontWeight = FontWeight.Bold, fontFamily = AppFonts.primary)
        Spacer(Modifier.height(24.dp))
        showDetailRow("Folder", viewModel.storage.recordingsDir().path)
        // RecordingStorage.recordingFile names every recording <channel>_<time>_<id>.ts.
        showDetailRow("Format", "MPEG-TS (.ts)")
        usage?.let {
            showDetailRow("Used", Formatter.formatShortFileSize(context, it.used))
            showDetailRow("Free", Formatter.formatShortFileSize(context, it.free))
            Spacer(Modifier.height(16.dp))
            showStorageUsage(context, it)
        }
    }
}
