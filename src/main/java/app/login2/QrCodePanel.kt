/*
 * Draws the pairing address as a QR code from a boolean matrix on a white card. When the code is
 * expired or no address exists yet, it lays a status text over the card.
 */
package app.login2

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.pairing.LoginStatus
import app.pairing.QrLoginUi
import app.player.ui.ImportUiUtils
import app.tv.theme.AppFonts

/** The QR code of the pairing address on a white card; faded with a note once the code expired. */
@Composable
fun QrCodePanel(state: QrLoginUi) {
    // The matrix is rebuilt only when the address changes, not on every recomposition. A null
    // address gives a null matrix, and then nothing is drawn.
    val matrix = remember(state.url) { state.url?.let { ImportUiUtils.encodeQrMatrix(it) } }
    val expired = state.state == LoginStatus.EXPIRED
    Box(Modifier.size(360.dp).clip(RoundedCornerShape(20.dp)).background(Color.White).padding(18.dp), contentAlignment = Alignment.Center) {
        if (matrix != null) {
            Canvas(Modifier.size(324.dp)) {
                // Each cell is square, with its side equal to the canvas width divided by the row
                // count. For example, 29 rows on a 580 px canvas give 20 px cells.
                val cell = size.width / matrix.size
                val ink = if (expired) Color(0x33000000) else Color.Black
                matrix.forEachIndexed { row, cells ->
                    cells.forEachIndexed { col, on ->
                        if (on) drawRect(ink, Offset(col * cell, row * cell), Size(cell, cell))
                    }
                }
            }
        }
        // The text sits on top of the code. Before the address arrives it reads "Starting…", and
        // after expiry it overlays the faded code.
        if (expired || matrix == null) {
            Text(if (expired) "Code expired" else "Starting\u2026", color = Color.Black, fontSize = 22.sp, fontFamily = AppFonts.heading)
        }
    }
}
