/*
 * Drives the window that Face.main opens with synthetic key and mouse events, then reads its
 * tables and fields to check results on the shipped data. JUnit runs start before and close after
 * every test, so each test gets a fresh window whose private components are pulled out by
 * reflection. Every interaction and every read goes through onEdt, so it runs on the event thread
 * and has finished before the next assertion. type sends one KEY_TYPED per character, click sends
 * a press, release and click at a row's first cell, and column reads a table column as strings.
 */
package trans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Each task of the program on the shipped data, through the window that Face.main opens, driven
 * with key and mouse events on its own components (run under Xvfb).
 */
public class FaceTest {

    private Face face;
    private JTable syllTbl, glyphsTbl;
    private JTextField pinNFld, pinDFld, pallNFld, pallDFld, glyphFld, glyphCounter;

    @Before
    public void start() throws Exception {
        Face.main(new String[0]);
        onEdt(() -> {
            // Disposed windows from earlier tests can still be listed by Frame.getFrames, so only
            // a displayable Face is taken.
            for (Frame frame : Frame.getFrames())
                if (frame instanceof Face && frame.isDisplayable())
                    face = (Face) frame;
        });
        // part reads fields of face, so these lookups must come after face is set above.
        syllTbl = part("syllTbl");
        glyphsTbl = part("glyphsTbl");
        pinNFld = part("pinNFld");
        pinDFld = part("pinDFld");
        pallNFld = part("pallNFld");
        pallDFld = part("pallDFld");
        glyphFld = part("glyphFld");
        glyphCounter = part("glyphCounter");
    }

    @After
    public void close() throws Exception {
        onEdt(() -> face.dispose());
    }

    @Test
    public void startListsEverySyllableAndGlyph() throws Exception {
        assertEquals("Transcriptor", face.getTitle());
        assertEquals(Arrays.asList("guo2", "hang2", "ma1", "ma2", "ma3", "ma4", "ma5", "xing2", "zhong1", "zhong4"),
                column(syllTbl));
        assertEquals(13, glyphsTbl.getRowCount());
        assertEquals("13", glyphCounter.getText());
        assertTrue(this.<AbstractButton>part("allBtn").isSelected());
    }

    @Test
    public void pinyinSearchNarrowsByToneWildcardAndSpace() throws Exception {
        type(pinNFld, "ma3");
        assertEquals("ma3", pinNFld.getText());
        assertEquals(Arrays.asList("ma3"), column(syllTbl));
        // A matched syllable fills the three other fields from its row, in pinyin-with-diacritic,
        // Palladius-number and Palladius-diacritic form.
        assertEquals(Arrays.asList("mǎ", "ма3", "ма̌"), Arrays.asList(pinDFld.getText(), pallNFld.getText(), pallDFld.getText()));

        List<String> ma = Arrays.asList("ma1", "ma2", "ma3", "ma4", "ma5");
        onEdt(() -> pinNFld.setText(""));
        type(pinNFld, "m%");
        assertEquals("m%", pinNFld.getText());
        assertEquals(ma, column(syllTbl));

        onEdt(() -> pinNFld.setText(""));
        // A trailing space lists the same five tones as the wildcard does.
        type(pinNFld, "ma ");
        assertEquals(ma, column(syllTbl));

        onEdt(() -> pinNFld.setText(""));
        type(pinNFld, "mo3");
        assertEquals(0, syllTbl.getRowCount());
        // With no match, all four fields end up empty, not only the one typed in.
        assertEquals("", pinNFld.getText() + pinDFld.getText() + pallNFld.getText() + pallDFld.getText());
    }

    @Test
    public void palladiusSearchTypesToneOnceAndConsumesWildcards() throws Exception {
        type(pallNFld, "ма3");
        assertEquals("ма3", pallNFld.getText());
        assertEquals(Arrays.asList("ma3"), column(syllTbl));
        assertEquals(Arrays.asList("ma3", "mǎ", "ма̌"), Arrays.asList(pinNFld.getText(), pinDFld.getText(), pallDFld.getText()));

        onEdt(() -> pallNFld.setText(""));
        type(pallNFld, "ч%");
        // Here the wildcard is consumed: the field keeps only "ч", yet both zhong syllables are
        // listed.
        assertEquals("ч", pallNFld.getText());
        assertEquals(Arrays.asList("zhong1", "zhong4"), column(syllTbl));
    }

    @Test
    public void syllableClickListsItsGlyphs() throws Exception {
        // The glyph field is filled first so that the check below shows a syllable click clears
        // it.
        type(glyphFld, "国");
        click(syllTbl, column(syllTbl).indexOf("ma3"));
        assertEquals(Arrays.asList("馬", "马"), column(glyphsTbl));
        assertEquals("2", glyphCounter.getText());
        assertEquals("", glyphFld.getText());
    }

    @Test
    public void glyphClickListsEachOfItsSyllables() throws Exception {
        click(glyphsTbl, column(glyphsTbl).indexOf("行"));
        assertEquals(Arrays.asList("hang2", "xing2"), sorted(column(syllTbl)));
    }

    @Test
    public void pastedGlyphListsItsSyllables() throws Exception {
        Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection("中"), null);
        // The clipboard is set beforehand, so Ctrl+V is the only source of the glyph.
        onEdt(() -> glyphFld.dispatchEvent(new KeyEvent(glyphFld, KeyEvent.KEY_PRESSED, 0,
                InputEvent.CTRL_DOWN_MASK, KeyEvent.VK_V, 'v')));
        assertEquals(Arrays.asList("zhong1", "zhong4"), sorted(column(syllTbl)));
    }

    @Test
    public void glyphTypedInTheFieldIsSelectedInTheTable() throws Exception {
        type(glyphFld, "国");
        // A KEY_RELEASED event carrying the glyph is what triggers the table selection; the
        // KEY_TYPED events alone only fill the field.
        onEdt(() -> glyphFld.dispatchEvent(new KeyEvent(glyphFld, KeyEvent.KEY_RELEASED, 0, 0,
                KeyEvent.VK_UNDEFINED, '国')));
        assertEquals("国", column(glyphsTbl).get(glyphsTbl.getSelectedRow()));

        click(syllTbl, column(syllTbl).indexOf("ma3"));
        // After the ma3 click the glyph table holds only 馬 and 马, so an empty field, a doubled
        // glyph and an absent glyph must each leave no row selected.
        for (String text : new String[] {"", "国国", "国"}) {
            onEdt(() -> glyphFld.setText(text));
            onEdt(() -> glyphFld.dispatchEvent(new KeyEvent(glyphFld, KeyEvent.KEY_RELEASED, 0, 0,
                    KeyEvent.VK_CONTROL, KeyEvent.CHAR_UNDEFINED)));
            assertEquals(-1, glyphsTbl.getSelectedRow());
        }
    }

    @Test
    public void filterButtonsRestrictTheNextSyllableClick() throws Exception {
        // The filter is checked on the next syllable click: traditional keeps 馬 for ma3, and
        // simplified keeps 麻 for ma2.
        onEdt(() -> this.<AbstractButton>part("tradBtn").doClick());
        click(syllTbl, column(syllTbl).indexOf("ma3"));
        assertEquals(Arrays.asList("馬"), column(glyphsTbl));
        onEdt(() -> this.<AbstractButton>part("simplBtn").doClick());
        click(syllTbl, column(syllTbl).indexOf("ma2"));
        assertEquals(Arrays.asList("麻"), column(glyphsTbl));
    }

    @Test
    public void refreshReloadsUnderTheFilterAndClearsTheFields() throws Exception {
        type(pinNFld, "ma3");
        onEdt(() -> this.<AbstractButton>part("tradBtn").doClick());
        onEdt(() -> this.<AbstractButton>part("refreshBtn").doClick());
        // Refresh lists all ten syllables despite the earlier ma3 narrowing, while the glyph list
        // is reloaded under the traditional filter, giving eight rows.
        assertEquals(10, syllTbl.getRowCount());
        assertEquals("", pinNFld.getText() + pinDFld.getText() + pallNFld.getText() + pallDFld.getText());
        assertEquals(Arrays.asList("中", "嗎", "國", "媽", "罵", "行", "馬", "麻"), column(glyphsTbl));
        assertEquals("8", glyphCounter.getText());
    }

    @Test
    public void selectionFillsTheFieldsAndAnEditStaysUntilRefresh() throws Exception {
        int row = column(syllTbl).indexOf("ma3");
        click(syllTbl, row);
        assertEquals(Arrays.asList("ma3", "mǎ", "ма3", "ма̌"),
                Arrays.asList(pinNFld.getText(), pinDFld.getText(), pallNFld.getText(), pallDFld.getText()));
        type(pinDFld, "x");
        assertTrue(pinDFld.getText().contains("x"));
        // An edit in the field writes through to the selected row's column 1, and the refresh
        // below puts "mǎ" back.
        assertEquals(pinDFld.getText(), column(syllTbl, 1).get(row));
        onEdt(() -> this.<AbstractButton>part("refreshBtn").doClick());
        assertEquals("mǎ", column(syllTbl, 1).get(row));

        click(glyphsTbl, column(glyphsTbl).indexOf("中"));
        assertEquals("中", glyphFld.getText());
    }

    private interface Step {
        /**
         * Like Runnable, but allowed to throw checked exceptions such as those from reflection.
         */
        void run() throws Exception;
    }

    private static void onEdt(Step step) throws Exception {
        // invokeAndWait blocks until the step has run. A wrapped exception comes back to the test
        // thread as InvocationTargetException, so it fails the test.
        EventQueue.invokeAndWait(() -> {
            try {
                step.run();
            } catch (Exception ex) {
                throw new RuntimeException(ex);
            }
        });
    }

    @SuppressWarnings("unchecked")
    private <T> T part(String name) throws Exception {
        java.lang.reflect.Field field = Face.class.getDeclaredField(name);
        field.setAccessible(true);
        return (T) field.get(face);
    }

    private static void type(JTextField fld, String keys) throws Exception {
        // Each character is sent in its own onEdt call, so the field's handling of one key
        // finishes before the next. Typed events carry VK_UNDEFINED and the character.
        for (char key : keys.toCharArray())
            onEdt(() -> fld.dispatchEvent(new KeyEvent(fld, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, key)));
    }

    private static void click(JTable table, int row) throws Exception {
        onEdt(() -> {
            // The point lies two pixels inside the cell of column 0. All three mouse events are
            // sent, so listeners on press, release or click each see them.
            Rectangle cell = table.getCellRect(row, 0, true);
            for (int id : new int[] {MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED, MouseEvent.MOUSE_CLICKED})
                table.dispatchEvent(new MouseEvent(table, id, 0, InputEvent.BUTTON1_DOWN_MASK,
                        cell.x + 2, cell.y + 2, 1, false, MouseEvent.BUTTON1));
        });
    }

    private static List<String> column(JTable table) throws Exception {
        // Column 0 holds the pinyin in the syllable table and the glyph in the glyph table.
        return column(table, 0);
    }

    /** Read on the event thread: the table binding starts listening to a row when it is read. */
    private static List<String> column(JTable table, int col) throws Exception {
        List<String> values = new ArrayList<>();
        onEdt(() -> {
            for (int row = 0; row < table.getRowCount(); row++)
                values.add((String) table.getValueAt(row, col));
        });
        return values;
    }

    private static List<String> sorted(List<String> values) {
        // Sorts in place by natural order, for the checks above that compare against a fixed list
        // regardless of row order.
        values.sort(null);
        return values;
    }
}
