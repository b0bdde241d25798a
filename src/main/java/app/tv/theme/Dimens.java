/*
 * Holds fixed TV layout measures as final floats set in the constructor, with value-based equals,
 * hashCode and toString over all eighteen fields. The only constructor takes no arguments and
 * always writes the same numbers, so any two instances compare equal and hash alike. focusScale is
 * the one field that equals and toString handle as a plain float; the others go through FloatUtils
 * for comparison and text.
 */
package app.tv.theme;

import units.FloatUtils;

import app.common.ComposeInsertHelper;

import app.announcements.AnnouncementUtils;

/**
 * Design tokens for spacing, corner radius, and TV-specific dimensions:
 *   - Generous padding (TV "overscan" safe area)
 *   - Scale-up on focus
 */
public final class Dimens {
    public final float cardGap;
    public final float focusBorder;
    public final float focusGlowRadius;
    public final float focusScale;
    public final float iconCircle;
    public final float overscan;
    public final float railWidth;
    public final float rowGap;
    public final float rBadge;
    public final float rLg;
    public final float rMd;
    public final float rPill;
    public final float rRow;
    public final float rSm;
    public final float rXl;
    public final float screenPadH;
    public final float screenPadV;
    public final float sectionGap;

    /**
     * Every value is a literal here. A different Dimens means editing these lines, since no
     * constructor takes arguments and the fields are final.
     */
    public Dimens() {
        this.overscan = 56;
        this.screenPadH = 56;
        this.screenPadV = 44;
        this.sectionGap = 28;
        this.cardGap = 22;
        this.rowGap = 12;
        this.focusScale = 1.04f;
        // The double 2.5 narrows to float exactly, so focusBorder is 2.5f.
        this.focusBorder = (float) 2.5;
        this.focusGlowRadius = 3;
        this.rPill = 999;
        this.rXl = 28;
        this.rLg = 22;
        this.rMd = 16;
        this.rRow = 16;
        this.rSm = 12;
        this.rBadge = 7;
        this.iconCircle = 56;
        this.railWidth = 120;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // instanceof also rejects null, so equals(null) returns false.
        if (!(obj instanceof Dimens)) {
            return false;
        }
        Dimens dimens = (Dimens) obj;
        // focusScale uses Float.compare, which counts NaN as equal to itself and tells 0.0 from
        // -0.0. How the other fields treat those cases depends on FloatUtils.equal.
        return FloatUtils.equal(this.overscan, dimens.overscan)
                && FloatUtils.equal(this.screenPadH, dimens.screenPadH)
                && FloatUtils.equal(this.screenPadV, dimens.screenPadV)
                && FloatUtils.equal(this.sectionGap, dimens.sectionGap)
                && FloatUtils.equal(this.cardGap, dimens.cardGap)
                && FloatUtils.equal(this.rowGap, dimens.rowGap)
                && Float.compare(this.focusScale, dimens.focusScale) == 0
                && FloatUtils.equal(this.focusBorder, dimens.focusBorder)
                && FloatUtils.equal(this.focusGlowRadius, dimens.focusGlowRadius)
                && FloatUtils.equal(this.rPill, dimens.rPill)
                && FloatUtils.equal(this.rXl, dimens.rXl)
                && FloatUtils.equal(this.rLg, dimens.rLg)
                && FloatUtils.equal(this.rMd, dimens.rMd)
                && FloatUtils.equal(this.rRow, dimens.rRow)
                && FloatUtils.equal(this.rSm, dimens.rSm)
                && FloatUtils.equal(this.rBadge, dimens.rBadge)
                && FloatUtils.equal(this.iconCircle, dimens.iconCircle)
                && FloatUtils.equal(this.railWidth, dimens.railWidth);
    }

    @Override
    public final int hashCode() {
        // The hash starts from overscan's bits times 31 and folds in each later field through
        // combineHash, passing 31 each time. railWidth's raw bits are added last, so every field
        // that equals compares also feeds the hash.
        int overscanBits = Float.floatToIntBits(this.overscan);
        return Float.floatToIntBits(this.railWidth) + ComposeInsertHelper.combineHash(this.iconCircle, ComposeInsertHelper.combineHash(this.rBadge, ComposeInsertHelper.combineHash(this.rSm, ComposeInsertHelper.combineHash(this.rRow, ComposeInsertHelper.combineHash(this.rMd, ComposeInsertHelper.combineHash(this.rLg, ComposeInsertHelper.combineHash(this.rXl, ComposeInsertHelper.combineHash(this.rPill, ComposeInsertHelper.combineHash(this.focusGlowRadius, ComposeInsertHelper.combineHash(this.focusBorder, ComposeInsertHelper.combineHash(this.focusScale, ComposeInsertHelper.combineHash(this.rowGap, ComposeInsertHelper.combineHash(this.cardGap, ComposeInsertHelper.combineHash(this.sectionGap, ComposeInsertHelper.combineHash(this.screenPadV, ComposeInsertHelper.combineHash(this.screenPadH, overscanBits * 31, 31), 31), 31), 31), 31), 31), 31), 31), 31), 31), 31), 31), 31), 31), 31), 31);
    }

    @Override
    public final String toString() {
        String overscanText = FloatUtils.text(this.overscan);
        String screenPadHText = FloatUtils.text(this.screenPadH);
        String screenPadVText = FloatUtils.text(this.screenPadV);
        String sectionGapText = FloatUtils.text(this.sectionGap);
        String cardGapText = FloatUtils.text(this.cardGap);
        String rowGapText = FloatUtils.text(this.rowGap);
        String focusBorderText = FloatUtils.text(this.focusBorder);
        String focusGlowRadiusText = FloatUtils.text(this.focusGlowRadius);
        String rPillText = FloatUtils.text(this.rPill);
        String rXlText = FloatUtils.text(this.rXl);
        String rLgText = FloatUtils.text(this.rLg);
        String rMdText = FloatUtils.text(this.rMd);
        String rRowText = FloatUtils.text(this.rRow);
        String rSmText = FloatUtils.text(this.rSm);
        String rBadgeText = FloatUtils.text(this.rBadge);
        String iconCircleText = FloatUtils.text(this.iconCircle);
        String railWidthText = FloatUtils.text(this.railWidth);
        // Text is built in field order, with each label fragment placed just before its value;
        // each helper call ends with the label of the next field.
        StringBuilder builder = AnnouncementUtils.buildFiveStrings("Dimens(overscan=", overscanText, ", screenPadH=", screenPadHText, ", screenPadV=");
        AnnouncementUtils.appendAll(builder, screenPadVText, ", sectionGap=", sectionGapText, ", cardGap=");
        AnnouncementUtils.appendAll(builder, cardGapText, ", rowGap=", rowGapText, ", focusScale=");
        // Appended as a raw float, for example 1.04, rather than through FloatUtils.text like the
        // rest.
        builder.append(this.focusScale);
        builder.append(", focusBorder=");
        builder.append(focusBorderText);
        builder.append(", focusGlowRadius=");
        AnnouncementUtils.appendAll(builder, focusGlowRadiusText, ", rPill=", rPillText, ", rXl=");
        AnnouncementUtils.appendAll(builder, rXlText, ", rLg=", rLgText, ", rMd=");
        AnnouncementUtils.appendAll(builder, rMdText, ", rRow=", rRowText, ", rSm=");
        AnnouncementUtils.appendAll(builder, rSmText, ", rBadge=", rBadgeText, ", iconCircle=");
        return builder.append(iconCircleText).append(", railWidth=").append(railWidthText).append(")").toString();
    }
}
