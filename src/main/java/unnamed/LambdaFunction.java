/*
 * Bundles thirty shared single-argument callbacks into one class: each public constant fixes an
 * index, and invoke switches on that index to run its branch. Indices 0 to 16 act on focus, layout
 * and context objects or convert simple values, and the branches that only cause an effect return
 * VoidResult.INSTANCE. Indices 17 to 29 rebuild saved values such as AnnotatedText,
 * ParagraphFormat and SpanFormat, usually from positional lists, and restore nested parts by
 * invoking the restore function of other Savers entries. As a result, one restore call can fan out
 * through several of these branches. In those lists Boolean.FALSE and null both mean an absent
 * value.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Single-argument callbacks; each shared instance runs the branch of {@link #invoke} chosen by its index.
 */
public final class LambdaFunction extends FunctionBase implements SingleArgFunction {
    /**
     * All instances pass arity 1; the default branch serves index 29 and would also catch any
     * index outside 0 to 28 given to the public constructor.
     */
    public static final LambdaFunction FOCUS_REFRESH = new LambdaFunction(1, 0);
    public static final LambdaFunction EMPTY_RECEIVER = new LambdaFunction(1, 1);
    public static final LambdaFunction SLEEP = new LambdaFunction(1, 2);
    public static final LambdaFunction CREATE_CONTEXT_HOLDER = new LambdaFunction(1, 3);
    public static final LambdaFunction INVALIDATE_LAYER = new LambdaFunction(1, 4);
    public static final LambdaFunction REFRESH_WRAPPER = new LambdaFunction(1, 5);
    public static final LambdaFunction PARSE_STRING = new LambdaFunction(1, 6);
    public static final LambdaFunction DECODE_STRING = new LambdaFunction(1, 7);
    public static final LambdaFunction DISPOSE_NODE = new LambdaFunction(1, 8);
    public static final LambdaFunction FORMAT_ENTRY = new LambdaFunction(1, 9);
    public static final LambdaFunction REMEASURE_NODE = new LambdaFunction(1, 10);
    public static final LambdaFunction REMEASURE_LAYOUT_NODE = new LambdaFunction(1, 11);
    public static final LambdaFunction RELAYOUT_NODE = new LambdaFunction(1, 12);
    public static final LambdaFunction EMPTY_SCOPE_RECEIVER = new LambdaFunction(1, 13);
    public static final LambdaFunction TO_DOUBLE = new LambdaFunction(1, 14);
    public static final LambdaFunction EMPTY_PLACEMENT = new LambdaFunction(1, 15);
    public static final LambdaFunction IDENTITY = new LambdaFunction(1, 16);
    public static final LambdaFunction RESTORE_ANNOTATED_TEXT = new LambdaFunction(1, 17);
    public static final LambdaFunction RESTORE_RANGE_LIST = new LambdaFunction(1, 18);
    public static final LambdaFunction RESTORE_RANGE = new LambdaFunction(1, 19);
    public static final LambdaFunction RESTORE_BASELINE_SHIFT = new LambdaFunction(1, 20);
    public static final LambdaFunction RESTORE_COLOR = new LambdaFunction(1, 21);
    public static final LambdaFunction RESTORE_WEIGHT = new LambdaFunction(1, 22);
    public static final LambdaFunction RESTORE_LOCALE_SET = new LambdaFunction(1, 23);
    public static final LambdaFunction RESTORE_LOCALE = new LambdaFunction(1, 24);
    public static final LambdaFunction RESTORE_OFFSET = new LambdaFunction(1, 25);
    public static final LambdaFunction RESTORE_PARAGRAPH_FORMAT = new LambdaFunction(1, 26);
    public static final LambdaFunction RESTORE_SHADOW = new LambdaFunction(1, 27);
    public static final LambdaFunction RESTORE_SPAN_FORMAT = new LambdaFunction(1, 28);
    public static final LambdaFunction RESTORE_DECORATION = new LambdaFunction(1, 29);

    /**
     * Set once at construction and read on every invoke, so one instance always runs the same
     * branch.
     */
    public final int index;

    public LambdaFunction(int arity, int index) {
        super(arity);
        this.index = index;
    }

    /**
     * Branches that build objects create a new one on every call; nothing is cached between calls.
     */
    @Override
    public final Object invoke(Object obj) {
        // Every branch that expects a type casts obj to it first, so an argument of the wrong type
        // throws ClassCastException before the callback acts.
        switch (this.index) {
            case 0: {
                FocusElement focusElement = (FocusElement) obj;
                NullChecks.checkParameter(focusElement, "focusModifier");
                FocusUpdates.refresh(focusElement);
                return VoidResult.INSTANCE;
            }
            // Indices 1, 13 and 15 only run the parameter check and return VoidResult.INSTANCE.
            case 1:
                NullChecks.checkParameter(obj, "$this$null");
                return VoidResult.INSTANCE;
            case 2:
                try {
                    // The Number is truncated to whole milliseconds, so 2.9 sleeps 2 ms;
                    // Thread.sleep throws IllegalArgumentException for a negative value.
                    Thread.sleep(((Number) obj).longValue());
                } catch (InterruptedException e) {
                    // the function interface declares no checked exceptions, so it is rethrown as is
                    throw sneakyThrow(e);
                }
                return VoidResult.INSTANCE;
            case 3:
                NullChecks.checkParameter((Context) obj, "it");
                // A new ContextHolder is created for every call.
                return new ContextHolder((Context) obj);
            case 4: {
                NodeWrapper wrapper = (NodeWrapper) obj;
                NullChecks.checkParameter(wrapper, "wrapper");
                NodeLayer layer = wrapper.layer;
                // A wrapper without a layer is skipped, so invalidation does nothing until a layer
                // exists.
                if (layer != null) {
                    layer.invalidate();
                }
                return VoidResult.INSTANCE;
            }
            case 5: {
                NodeWrapper wrapper = (NodeWrapper) obj;
                NullChecks.checkParameter(wrapper, "wrapper");
                // refresh runs only while isValid reports true; otherwise the call does nothing.
                if (wrapper.isValid()) {
                    wrapper.refresh();
                }
                return VoidResult.INSTANCE;
            }
            // Indices 6 and 7 hand the String to Constants.parse and Base64Codec.decode and return
            // their results unchanged.
            case 6:
                NullChecks.checkParameter((String) obj, "it");
                return Constants.parse((String) obj);
            case 7:
                NullChecks.checkParameter((String) obj, "it");
                return Base64Codec.decode((String) obj);
            case 8:
                NullChecks.checkParameter((DisposableNode) obj, "node");
                ((DisposableNode) obj).dispose();
                return VoidResult.INSTANCE;
            // Builds a line for one entry from the key's name and the value text. Byte arrays are
            // spelled out element by element, so {1, -2} gives "[1, -2]" and an empty array gives
            // "[]". Any other value goes through String.valueOf, so null becomes "null". The key
            // must be a PropertyKey or the cast throws.
            case 9: {
                Map.Entry entry = (Map.Entry) obj;
                NullChecks.checkParameter(entry, "entry");
                Object value = entry.getValue();
                String valueText;
                if (value instanceof byte[]) {
                    byte[] bytes = (byte[]) value;
                    StringBuilder joined = new StringBuilder();
                    joined.append("[");
                    int count = 0;
                    for (byte element : bytes) {
                        // Pre-incrementing means the separator goes before every element except
                        // the first.
                        if (++count > 1) {
                            joined.append(", ");
                        }
                        joined.append(String.valueOf(element));
                    }
                    joined.append("]");
                    valueText = joined.toString();
                } else {
                    valueText = String.valueOf(entry.getValue());
                }
                return TextBuilders.concat(((PropertyKey) entry.getKey()).name, " = ", new StringBuilder("  "), valueText);
            }
            case 10: {
                LayoutTreeNode layoutNode = (LayoutTreeNode) obj;
                NullChecks.checkParameter(layoutNode, "layoutNode");
                // Detached nodes are ignored; attached ones get requestRemeasure(false).
                if (layoutNode.isAttached()) {
                    layoutNode.requestRemeasure(false);
                }
                return VoidResult.INSTANCE;
            }
            // Same steps as index 10.
            case 11: {
                LayoutTreeNode layoutNode = (LayoutTreeNode) obj;
                NullChecks.checkParameter(layoutNode, "layoutNode");
                if (layoutNode.isAttached()) {
                    layoutNode.requestRemeasure(false);
                }
                return VoidResult.INSTANCE;
            }
            // Like index 10 but asks for relayout instead of remeasure.
            case 12: {
                LayoutTreeNode layoutNode = (LayoutTreeNode) obj;
                NullChecks.checkParameter(layoutNode, "layoutNode");
                if (layoutNode.isAttached()) {
                    layoutNode.requestRelayout(false);
                }
                return VoidResult.INSTANCE;
            }
            case 13:
                NullChecks.checkParameter((ReceiverScope) obj, "$this$null");
                return VoidResult.INSTANCE;
            case 14:
                // Accepts any Number, so Integer 3 becomes 3.0, and a long beyond 53 bits of
                // precision is rounded.
                return Double.valueOf(((Number) obj).doubleValue());
            case 15:
                NullChecks.checkParameter((PlacementReceiver) obj, "$this$layout");
                return VoidResult.INSTANCE;
            case 16:
                // Returns the very object it was given.
                NullChecks.checkParameter(obj, "it");
                return obj;
            // Expects a list of at least four slots: [text, ranges, ranges, ranges]. Each range
            // slot is restored through Savers.rangeListSaver, and all four slots pass through
            // checkNotNull, unlike the optional slots in later branches. A shorter list throws
            // IndexOutOfBoundsException.
            case 17: {
                NullChecks.checkParameter(obj, "it");
                List list = (List) obj;
                Object textValue = list.get(0);
                String text = textValue != null ? (String) textValue : null;
                NullChecks.checkNotNull(text);
                SaverEntry listSaver = Savers.rangeListSaver;
                Object firstValue = list.get(1);
                // This absent test recurs in every restoring branch: Boolean.FALSE or null yields
                // null without calling restore, and only other values reach the nested saver.
                List firstRanges = NullChecks.areEqual(firstValue, Boolean.FALSE) || firstValue == null
                        ? null : (List) listSaver.restore.invoke(firstValue);
                NullChecks.checkNotNull(firstRanges);
                Object secondValue = list.get(2);
                List secondRanges = NullChecks.areEqual(secondValue, Boolean.FALSE) || secondValue == null
                        ? null : (List) listSaver.restore.invoke(secondValue);
                NullChecks.checkNotNull(secondRanges);
                Object thirdValue = list.get(3);
                List thirdRanges = NullChecks.areEqual(thirdValue, Boolean.FALSE) || thirdValue == null
                        ? null : (List) listSaver.restore.invoke(thirdValue);
                NullChecks.checkNotNull(thirdRanges);
                return new AnnotatedText(text, firstRanges, secondRanges, thirdRanges);
            }
            // Restores each saved item with Savers.rangeSaver in order, keeping positions; the
            // list is presized to the input size, and an empty input gives an empty list.
            case 18: {
                NullChecks.checkParameter(obj, "it");
                List savedRanges = (List) obj;
                ArrayList arrayList = new ArrayList(savedRanges.size());
                int count = savedRanges.size();
                for (int position = 0; position < count; position++) {
                    Object item = savedRanges.get(position);
                    SaverEntry rangeSaver = Savers.rangeSaver;
                    AnnotatedRange range = NullChecks.areEqual(item, Boolean.FALSE) || item == null
                            ? null : (AnnotatedRange) rangeSaver.restore.invoke(item);
                    NullChecks.checkNotNull(range);
                    arrayList.add(range);
                }
                return arrayList;
            }
            // Slot layout is [kind, item, start, end, tag]. Kind, start, end and tag are read and
            // checked before slot 1, and kind's ordinal then decides how slot 1 is restored: 0
            // paragraph, 1 span, 2 verbatim annotation, 3 plain string. For example, a kind with
            // ordinal 3 and slots "x", 2, 5, "t" gives AnnotatedRange("x", "t", 2, 5).
            case 19: {
                NullChecks.checkParameter(obj, "it");
                List values = (List) obj;
                Object kindValue = values.get(0);
                AnnotationKind kind = kindValue != null ? (AnnotationKind) kindValue : null;
                NullChecks.checkNotNull(kind);
                Object startValue = values.get(2);
                Integer start = startValue != null ? (Integer) startValue : null;
                NullChecks.checkNotNull(start);
                int startIndex = start.intValue();
                Object endValue = values.get(3);
                Integer end = endValue != null ? (Integer) endValue : null;
                NullChecks.checkNotNull(end);
                int endIndex = end.intValue();
                Object tagValue = values.get(4);
                String tag = tagValue != null ? (String) tagValue : null;
                NullChecks.checkNotNull(tag);
                switch (kind.ordinal()) {
                    case 0: {
                        Object item = values.get(1);
                        SaverEntry paragraphSaver = Savers.paragraphFormatSaver;
                        ParagraphFormat paragraph = NullChecks.areEqual(item, Boolean.FALSE) || item == null
                                ? null : (ParagraphFormat) paragraphSaver.restore.invoke(item);
                        NullChecks.checkNotNull(paragraph);
                        return new AnnotatedRange(paragraph, tag, startIndex, endIndex);
                    }
                    case 1: {
                        Object item = values.get(1);
                        SaverEntry spanSaver = Savers.spanFormatSaver;
                        SpanFormat span = NullChecks.areEqual(item, Boolean.FALSE) || item == null
                                ? null : (SpanFormat) spanSaver.restore.invoke(item);
                        NullChecks.checkNotNull(span);
                        return new AnnotatedRange(span, tag, startIndex, endIndex);
                    }
                    case 2: {
                        Object item = values.get(1);
                        SaverEntry verbatimSaver = Savers.verbatimAnnotationSaver;
                        VerbatimAnnotation verbatim = NullChecks.areEqual(item, Boolean.FALSE) || item == null
                                ? null : (VerbatimAnnotation) verbatimSaver.restore.invoke(item);
                        NullChecks.checkNotNull(verbatim);
                        return new AnnotatedRange(verbatim, tag, startIndex, endIndex);
                    }
                    case 3: {
                        Object item = values.get(1);
                        String text = item != null ? (String) item : null;
                        NullChecks.checkNotNull(text);
                        return new AnnotatedRange(text, tag, startIndex, endIndex);
                    }
                    default:
                        // Any ordinal above 3 ends in a thrown NativeLoadException rather than a
                        // range.
                        throw new NativeLoadException((byte) 0, 11);
                }
            }
            // Indices 20 to 22 wrap one boxed value, and the casts require exactly Float,
            // ULongValue and Integer, so a Double passed to index 20 throws ClassCastException.
            case 20:
                NullChecks.checkParameter(obj, "it");
                return new BaselineShiftValue(((Float) obj).floatValue());
            case 21:
                NullChecks.checkParameter(obj, "it");
                return new ColorValue(((ULongValue) obj).data);
            case 22:
                NullChecks.checkParameter(obj, "it");
                return new WeightValue(((Integer) obj).intValue());
            // Same per-item restore as index 18 but with Savers.localeSaver, and the list is
            // wrapped in a LocaleSet.
            case 23: {
                NullChecks.checkParameter(obj, "it");
                List savedLocales = (List) obj;
                ArrayList arrayList = new ArrayList(savedLocales.size());
                int count = savedLocales.size();
                for (int position = 0; position < count; position++) {
                    Object item = savedLocales.get(position);
                    SaverEntry localeSaver = Savers.localeSaver;
                    LocaleItem localeItem = NullChecks.areEqual(item, Boolean.FALSE) || item == null
                            ? null : (LocaleItem) localeSaver.restore.invoke(item);
                    NullChecks.checkNotNull(localeItem);
                    arrayList.add(localeItem);
                }
                return new LocaleSet(arrayList);
            }
            case 24: {
                NullChecks.checkParameter(obj, "it");
                // Locale.forLanguageTag parses a language tag such as "en-US" and does not throw
                // on an ill-formed tag, instead dropping the parts it cannot read; the result is
                // wrapped in PlatformLocale, then LocaleItem.
                Locale forLanguageTag = Locale.forLanguageTag((String) obj);
                NullChecks.checkExpression(forLanguageTag, "forLanguageTag(languageTag)");
                return new LocaleItem(new PlatformLocale(forLanguageTag));
            }
            case 25: {
                NullChecks.checkParameter(obj, "it");
                // Boolean.FALSE is tested before the List cast and maps to
                // OffsetValue.UNSPECIFIED; anything else must be a list whose slots 0 and 1 are
                // the Float x and y, which Offsets.pack combines.
                if (obj.equals(Boolean.FALSE)) {
                    return new OffsetValue(OffsetValue.UNSPECIFIED);
                }
                List coordinates = (List) obj;
                Object xValue = coordinates.get(0);
                Float x = xValue != null ? (Float) xValue : null;
                NullChecks.checkNotNull(x);
                float xCoordinate = x.floatValue();
                Object yValue = coordinates.get(1);
                Float y = yValue != null ? (Float) yValue : null;
                NullChecks.checkNotNull(y);
                return new OffsetValue(Offsets.pack(xCoordinate, y.floatValue()));
            }
            // Layout is [align, direction, lineHeight, indent]. Align, direction and indent may
            // stay null, but lineHeight is read through its packed field, so a missing one cannot
            // yield a result. The last ParagraphFormat argument is always null.
            case 26: {
                NullChecks.checkParameter(obj, "it");
                List values = (List) obj;
                Object alignValue = values.get(0);
                AlignValue align = alignValue != null ? (AlignValue) alignValue : null;
                Object directionValue = values.get(1);
                DirectionValue direction = directionValue != null ? (DirectionValue) directionValue : null;
                Object heightValue = values.get(2);
                SaverEntry unitSaver = Savers.textUnitSaver;
                TextUnitValue lineHeight = NullChecks.areEqual(heightValue, Boolean.FALSE) || heightValue == null
                        ? null : (TextUnitValue) unitSaver.restore.invoke(heightValue);
                NullChecks.checkNotNull(lineHeight);
                long packedHeight = lineHeight.packed;
                Object indentValue = values.get(3);
                SaverEntry indentSaver = Savers.indentSaver;
                IndentSpec indent = NullChecks.areEqual(indentValue, Boolean.FALSE) || indentValue == null
                        ? null : (IndentSpec) indentSaver.restore.invoke(indentValue);
                return new ParagraphFormat(align, direction, packedHeight, indent, null);
            }
            // Layout is [color, offset, blur], and every slot is required because color and offset
            // are read through their fields and blur is unboxed.
            case 27: {
                NullChecks.checkParameter(obj, "it");
                List values = (List) obj;
                Object colorValue = values.get(0);
                SaverEntry colorSaver = Savers.colorSaver;
                ColorValue color = NullChecks.areEqual(colorValue, Boolean.FALSE) || colorValue == null
                        ? null : (ColorValue) colorSaver.restore.invoke(colorValue);
                NullChecks.checkNotNull(color);
                long packedColor = color.value;
                Object offsetValue = values.get(1);
                SaverEntry offsetSaver = Savers.offsetSaver;
                OffsetValue offset = NullChecks.areEqual(offsetValue, Boolean.FALSE) || offsetValue == null
                        ? null : (OffsetValue) offsetSaver.restore.invoke(offsetValue);
                NullChecks.checkNotNull(offset);
                long packedOffset = offset.packed;
                Object blurValue = values.get(2);
                Float blur = blurValue != null ? (Float) blurValue : null;
                NullChecks.checkNotNull(blur);
                return new ShadowSpec(packedColor, packedOffset, blur.floatValue());
            }
            // Reads slots 0 to 4 and 6 to 13, so the list needs at least fourteen entries; slot 5
            // is skipped and null goes in that constructor position. Color, font size, letter
            // spacing and background are read through their packed fields and so are required.
            // Weight, style, synthesis, feature settings, baseline shift, transform, locales,
            // decoration and shadow may be null. The color saver serves both foreground and
            // background, and the text-unit saver serves both font size and letter spacing.
            case 28: {
                NullChecks.checkParameter(obj, "it");
                List values = (List) obj;
                Object colorValue = values.get(0);
                SaverEntry colorSaver = Savers.colorSaver;
                ColorValue color = NullChecks.areEqual(colorValue, Boolean.FALSE) || colorValue == null
                        ? null : (ColorValue) colorSaver.restore.invoke(colorValue);
                NullChecks.checkNotNull(color);
                long packedColor = color.value;
                Object fontSizeValue = values.get(1);
                SaverEntry unitSaver = Savers.textUnitSaver;
                TextUnitValue fontSize = NullChecks.areEqual(fontSizeValue, Boolean.FALSE) || fontSizeValue == null
                        ? null : (TextUnitValue) unitSaver.restore.invoke(fontSizeValue);
                NullChecks.checkNotNull(fontSize);
                long packedFontSize = fontSize.packed;
                Object weightValue = values.get(2);
                SaverEntry weightSaver = Savers.weightSaver;
                WeightValue weight = NullChecks.areEqual(weightValue, Boolean.FALSE) || weightValue == null
                        ? null : (WeightValue) weightSaver.restore.invoke(weightValue);
                Object styleValue = values.get(3);
                StyleKind style = styleValue != null ? (StyleKind) styleValue : null;
                Object synthesisValue = values.get(4);
                SynthesisKind synthesis = synthesisValue != null ? (SynthesisKind) synthesisValue : null;
                Object featureValue = values.get(6);
                String featureSettings = featureValue != null ? (String) featureValue : null;
                Object spacingValue = values.get(7);
                TextUnitValue letterSpacing = NullChecks.areEqual(spacingValue, Boolean.FALSE) || spacingValue == null
                        ? null : (TextUnitValue) unitSaver.restore.invoke(spacingValue);
                NullChecks.checkNotNull(letterSpacing);
                long packedSpacing = letterSpacing.packed;
                Object shiftValue = values.get(8);
                SaverEntry shiftSaver = Savers.baselineShiftSaver;
                BaselineShiftValue shift = NullChecks.areEqual(shiftValue, Boolean.FALSE) || shiftValue == null
                        ? null : (BaselineShiftValue) shiftSaver.restore.invoke(shiftValue);
                Object transformValue = values.get(9);
                SaverEntry transformSaver = Savers.transformSaver;
                TransformSpec transform = NullChecks.areEqual(transformValue, Boolean.FALSE) || transformValue == null
                        ? null : (TransformSpec) transformSaver.restore.invoke(transformValue);
                Object localesValue = values.get(10);
                SaverEntry localeSetSaver = Savers.localeSetSaver;
                LocaleSet locales = NullChecks.areEqual(localesValue, Boolean.FALSE) || localesValue == null
                        ? null : (LocaleSet) localeSetSaver.restore.invoke(localesValue);
                Object backgroundValue = values.get(11);
                ColorValue background = NullChecks.areEqual(backgroundValue, Boolean.FALSE) || backgroundValue == null
                        ? null : (ColorValue) colorSaver.restore.invoke(backgroundValue);
                NullChecks.checkNotNull(background);
                long packedBackground = background.value;
                Object decorationValue = values.get(12);
                SaverEntry decorationSaver = Savers.decorationSaver;
                DecorationValue decoration = NullChecks.areEqual(decorationValue, Boolean.FALSE) || decorationValue == null
                        ? null : (DecorationValue) decorationSaver.restore.invoke(decorationValue);
                Object shadowValue = values.get(13);
                SaverEntry shadowSaver = Savers.shadowSaver;
                ShadowSpec shadow = NullChecks.areEqual(shadowValue, Boolean.FALSE) || shadowValue == null
                        ? null : (ShadowSpec) shadowSaver.restore.invoke(shadowValue);
                return new SpanFormat(packedColor, packedFontSize, weight, style, synthesis, null, featureSettings,
                        packedSpacing, shift, transform, locales, packedBackground, decoration, shadow, 32);
            }
            default:
                // Index 29 lands here: an Integer becomes a DecorationValue.
                NullChecks.checkParameter(obj, "it");
                return new DecorationValue(((Integer) obj).intValue());
        }
    }

    /**
     * Always throws the given Throwable: the cast to T is erased at run time, so a checked
     * exception leaves without a throws clause. The declared RuntimeException is never returned;
     * it lets callers write throw sneakyThrow(e) so the compiler sees the branch end.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
