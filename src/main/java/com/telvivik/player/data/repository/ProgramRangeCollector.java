/*
 * Per-program callback that keeps programs overlapping a time window as ProgramEntity rows in a
 * caller-owned list, and records the channel ids whose kept programs end at or after a cutoff.
 */
package com.telvivik.player.data.repository;

import app.model.Program;
import com.telvivik.player.data.local.entity.ProgramEntity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.util.ArrayList;
import java.util.HashSet;

public final class ProgramRangeCollector implements Function1<Program, Unit> {
    public final long $fromEpoch;
    public final long $untilEpoch;
    public final ArrayList<ProgramEntity> $programs;
    public final long $channelKeyHash;
    public final long $cutoff;
    public final HashSet<String> $seenIds;

    public ProgramRangeCollector(long startTime, long endTime, ArrayList<ProgramEntity> programs,
            long channelKeyHash, long cutoff, HashSet<String> seenIds) {
        this.$fromEpoch = startTime;
        this.$untilEpoch = endTime;
        this.$programs = programs;
        this.$channelKeyHash = channelKeyHash;
        this.$cutoff = cutoff;
        this.$seenIds = seenIds;
    }

    @Override
    public final Unit invoke(Program program) {
        // The overlap test is inclusive at both ends: with from 1000 and until 2000, a program
        // from 900 to 1000 or from 2000 to 2100 is kept, while one from 800 to 999 is skipped.
        if (program.getStopEpochSec() < this.$fromEpoch || program.getStartEpochSec() > this.$untilEpoch) {
            return Unit.INSTANCE;
        }
        this.$programs.add(new ProgramEntity(0L, this.$channelKeyHash, program.getChannelId(),
                program.getTitle(), program.getDescription(), program.getStartEpochSec(), program.getStopEpochSec()));
        // Only kept programs reach this check, and the HashSet holds each channel id once however
        // many of its programs qualify.
        if (program.getStopEpochSec() >= this.$cutoff) {
            this.$seenIds.add(program.getChannelId());
        }
        return Unit.INSTANCE;
    }
}
