/*
 * Turns each emitted settings value into the enricher's on/off switch. Enrichment is on only when
 * metadata enrichment is enabled and low-RAM mode, prefetch disabling and low-RAM networking are
 * all off. For example, enrichment on with low-RAM network on gives false. emit never suspends and
 * returns Unit.
 */
package com.telvivik.player.data.metadata;

import app.model.AppSettings;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

public final class StateCollector implements FlowCollector<Object> {
   final MovieMetadataEnricher owner;

   public StateCollector(MovieMetadataEnricher enricher) {
      this.owner = enricher;
   }

   @Override
   public final Object emit(Object value, Continuation continuation) {
      AppSettings settings = (AppSettings) value;
      this.owner.setEnrichmentEnabled(settings.getMetadataEnrichment() && !settings.getLowRamMode() && !settings.getNetwork().getDisableMetadataPrefetch() && !settings.getNetwork().getLowRamNetwork());
      return Unit.INSTANCE;
   }
}
