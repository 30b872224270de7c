package melsatro.co.uk.infinivocgm2.statistics;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.renderer.BarLineScatterCandleBubbleRenderer;
import com.github.mikephil.charting.renderer.LineChartRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

/**
 * Fills between a data set and the boundary entries of its MyFillFormatter instead of down to a
 * flat level. The fill formatter must be a MyFillFormatter with a boundary set. The boundary
 * entries must line up index by index with the data set and be at least as many, or drawing
 * throws.
 */
public class MyLineLegendRenderer extends LineChartRenderer {
    MyLineLegendRenderer(LineDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(chart, animator, viewPortHandler);
    }




    /**
     * Draws filled linear line.
     *
     * @param c         Canvas object.
     * @param dataSet   the line data set
     * @param trans     the transformer from values to pixels
     * @param bounds    the view bounds
     */
    @Override
    protected void drawLinearFill(Canvas c, ILineDataSet dataSet, Transformer trans, BarLineScatterCandleBubbleRenderer.XBounds bounds) {

        final Path filled = this.mGenerateFilledPathBuffer;

        int startingIndex = bounds.min;
        int endingIndex = bounds.range + bounds.min;
        // Chunks of 128 entries share their end index, so the pieces join without gaps. For
        // visible indices 0 to 300 the chunks are 0–128, 128–256 and 256–300. The next start, 384,
        // passes the end and stops the loop.
        int indexInterval = 128;
        int currentStartIndex = 0;
        int currentEndIndex = indexInterval;
        int iterations = 0;

        // Fill the range in chunks of indexInterval entries.
        do {
            currentStartIndex = startingIndex + (iterations * indexInterval);
            currentEndIndex = currentStartIndex + indexInterval;
            currentEndIndex = currentEndIndex > endingIndex ? endingIndex : currentEndIndex;

            if (currentStartIndex <= currentEndIndex) {
                generateFilledPath(dataSet, currentStartIndex, currentEndIndex, filled);

                // This converts the buffer in place, which is why generateFilledPath resets it for
                // each chunk.
                trans.pathValueToPixel(filled);

                final Drawable drawable = dataSet.getFillDrawable();

                if (drawable != null) {

                    drawFilledPath(c, filled, drawable);
                } else {

                    drawFilledPath(c, filled, dataSet.getFillColor(), dataSet.getFillAlpha());
                }
            }

            iterations++;
        } while (currentStartIndex <= currentEndIndex);
    }
    /**
     * Draws filled cubic line.
     *
     * @param c              Canvas object.
     * @param dataSet        the line data set
     * @param spline         the cubic path of the data set, closed along the boundary and filled
     * @param trans          the transformer from values to pixels
     * @param bounds         the view bounds
     */
    @Override
    protected void drawCubicFill(Canvas c, ILineDataSet dataSet, Path spline, Transformer trans, BarLineScatterCandleBubbleRenderer.XBounds bounds) {

        // Boundary y is scaled by the Y animation phase, like the data, so the fill grows with
        // animateY.
        float phaseY = mAnimator.getPhaseY();

        List<Entry> boundaryEntries = ((MyFillFormatter)dataSet.getFillFormatter()).getFillLineBoundary();

        // The spline ends at the last visible data point. The path drops to the boundary at that
        // index, then curves back along the boundary to the first visible index. close() returns
        // it to the spline's start.
        Entry entry = boundaryEntries.get(bounds.min + bounds.range);

        spline.lineTo(entry.getX(), entry.getY() * phaseY);

        Entry entryTo = dataSet.getEntryForIndex(bounds.min + bounds.range);

        // walk back along the boundary entries
        for (int x = bounds.min + bounds.range, max = bounds.min; x >= max; x--) {

            Entry entryCurrent = boundaryEntries.get(x);

            // Control points sit at the horizontal midpoint between neighbouring boundary entries.
            float cpx = entryTo.getX() + (entryCurrent.getX() - entryTo.getX()) / 2.0f;

            spline.cubicTo(
                    cpx, entryTo.getY() * phaseY,
                    cpx, entryCurrent.getY() * phaseY,
                    entryCurrent.getX(), entryCurrent.getY() * phaseY);

            entryTo = entryCurrent;
        }

        spline.close();

        trans.pathValueToPixel(spline);

        final Drawable drawable = dataSet.getFillDrawable();

        if (drawable != null) {

            drawFilledPath(c, spline, drawable);
        } else {

            drawFilledPath(c, spline, dataSet.getFillColor(), dataSet.getFillAlpha());
        }
    }
    /**
     * Generates the path that is used for filled drawing.
     *
     * @param dataSet    The dataset from which to read the entries.
     * @param startIndex The index from which to start reading the dataset
     * @param endIndex   The index from which to stop reading the dataset
     * @param outputPath The path object that will be assigned the chart data.
     */
    private void generateFilledPath(final ILineDataSet dataSet, final int startIndex, final int endIndex, final Path outputPath) {
        final float phaseY = mAnimator.getPhaseY();

        outputPath.reset();

        List<Entry> boundaryEntries = ((MyFillFormatter)dataSet.getFillFormatter()).getFillLineBoundary();

        // The polygon goes up from the boundary at startIndex to the data, along the data to
        // endIndex, then back along the boundary. close() draws the final leg.
        Entry entry = dataSet.getEntryForIndex(startIndex);
        Entry boundaryEntry = boundaryEntries.get(startIndex);
        outputPath.moveTo(entry.getX(), boundaryEntry.getY() * phaseY);
        outputPath.lineTo(entry.getX(), entry.getY() * phaseY);

        // follow the data set entries
        for (int x = startIndex + 1; x <= endIndex; x++) {
            final Entry entryCurrent = dataSet.getEntryForIndex(x);
            outputPath.lineTo(entryCurrent.getX(), entryCurrent.getY() * phaseY);
        }

        // close up
        for (int x = endIndex; x > startIndex; x--) {
            final Entry entryCurrent = boundaryEntries.get(x);

            outputPath.lineTo(entryCurrent.getX(), entryCurrent.getY() * phaseY);
        }

        outputPath.close();
    }

}
