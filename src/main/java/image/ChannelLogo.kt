package image

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import coil.compose.AsyncImage

/** A channel's logo from [url], fitted inside [modifier]; nothing is drawn while it loads or when it fails. */
@Composable
fun ChannelLogo(url: String?, contentDescription: String?, modifier: Modifier) {
    AsyncImage(model = url, contentDescription = contentDescription, modifier = modifier, contentScale = ContentScale.Fit)
}
