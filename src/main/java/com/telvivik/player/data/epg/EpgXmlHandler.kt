package com.telvivik.player.data.epg

import app.model.Program
import org.xml.sax.Attributes
import org.xml.sax.helpers.DefaultHandler
import app.text.util.XmltvDates

/**
 * Handler SAX para XMLTV. Emite cada programa al instante vía [emit].
 *
 * [resolve] convierte el channel id crudo del XML (junto con su display-name) en el código de canal,
 * o null si el programa no coincide con ningún canal.
 *
 * Notas de parsing:
 * - De cada canal solo se guarda el primer display-name.
 * - El text content del title/desc se acumula vía `characters()`, porque el XML no garantiza
 *   entregarlo en un solo evento.
 */
internal class EpgXmlHandler(
    private val resolve: (String, String?) -> String?,
    private val emit: (Program) -> Unit,
) : DefaultHandler() {

    private val channelNames = HashMap<String, String>()

    private var inChannel = false
    private var inDisplayName = false
    private var inProgramme = false
    private var inTitle = false
    private var inDesc = false

    private var chanId: String? = null
    private val displayName = StringBuilder()

    private var progChannel: String? = null
    private var start: Long = 0
    private var stop: Long = 0
    private val title = StringBuilder()
    private val desc = StringBuilder()

    override fun startElement(uri: String?, localName: String?, qName: String?, attrs: Attributes) {
        // Elements are matched by exact qName, so prefixed names are not recognised.
        when (qName) {
            "channel" -> {
                inChannel = true
                chanId = attrs.getValue("id")
                displayName.clear()
            }
            "display-name" -> if (inChannel && displayName.isEmpty()) inDisplayName = true
            "programme" -> {
                inProgramme = true
                progChannel = attrs.getValue("channel")
                start = XmltvDates.parseDateString(attrs.getValue("start"))
                stop = XmltvDates.parseDateString(attrs.getValue("stop"))
                title.clear(); desc.clear()
            }
            "title" -> if (inProgramme) inTitle = true
            "desc" -> if (inProgramme) inDesc = true
        }
    }

    override fun characters(ch: CharArray, start: Int, length: Int) {
        when {
            inDisplayName -> displayName.appendRange(ch, start, start + length)
            inTitle -> title.appendRange(ch, start, start + length)
            inDesc -> desc.appendRange(ch, start, start + length)
        }
    }

    override fun endElement(uri: String?, localName: String?, qName: String?) {
        when (qName) {
            "display-name" -> inDisplayName = false
            "channel" -> {
                chanId?.let { id ->
                    if (displayName.isNotBlank()) channelNames.putIfAbsent(id, displayName.toString().trim())
                }
                inChannel = false
            }
            "title" -> inTitle = false
            "desc" -> inDesc = false
            "programme" -> {
                val xmlChannel = progChannel
                // Programmes with no channel attribute or with start <= 0 are dropped. Stop is not
                // checked.
                if (xmlChannel != null && start > 0) {
                    // Names are known only for channel elements that came earlier in the document.
                    // A programme that appears before its channel resolves with a null name.
                    val channelCode = resolve(xmlChannel, channelNames[xmlChannel])
                    if (channelCode != null) {
                        emit(
                            Program(
                                channelId = channelCode,
                                startEpochSec = start,
                                stopEpochSec = stop,
                                title = EpgTextSanitizer.cleanTitle(title.toString()) ?: "",
                                description = EpgTextSanitizer.cleanDescription(desc.toString()),
                            ),
                        )
                    }
                }
                // Programme fields are not cleared here. They are reset at the next programme
                // start.
                inProgramme = false
            }
        }
    }
}
