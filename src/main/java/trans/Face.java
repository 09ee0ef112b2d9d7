/*
 * Swing window that looks up syllable records and glyph records through JPA and shows them in two
 * tables kept in step by Beans Binding. initComponents opens one EntityManager, loads both lists,
 * binds each table to an observable list, and binds the four syllable fields and the large glyph
 * field to the selected row of their table. Keystrokes, clicks and the Refresh button run JPQL
 * queries (queristN, sync, findGlyphs, findSyll, refresh), and each replaces the contents of
 * syllList or glyphsList in place so the bound tables redraw. The form string set by the radio
 * buttons is spliced into the glyph queries, and main builds the frame on the event dispatch
 * thread.
 */
package trans;

import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.Beans;
import java.io.IOException;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.Persistence;
import javax.persistence.Query;
import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.WindowConstants;

import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.BeanProperty;
import org.jdesktop.beansbinding.Binding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.Bindings;
import org.jdesktop.beansbinding.ELProperty;
import org.jdesktop.observablecollections.ObservableCollections;
import org.jdesktop.swingbinding.JTableBinding;
import org.jdesktop.swingbinding.SwingBindings;

/**
 * Frame holding all widgets and the persistence state they share; every listener below runs on the
 * event dispatch thread and uses entMan directly.
 */
public class Face extends JFrame{
    private JRadioButton allBtn;
    /**
     * Single EntityManager opened in initComponents and used by every query here; the entities it
     * returns stay managed by it, which lets the later entMan.refresh calls reload them. It is
     * null at design time.
     */
    private EntityManager entMan;
    private ButtonGroup formGr;
    private JTextField glyphCounter;
    private JTextField glyphFld;
    /**
     * Observable list behind glyphsTbl. Code only clears and refills it, because the table binding
     * holds this exact list object and would not see a replacement list.
     */
    private List<Glyphs> glyphsList;
    private Query glyphsQuery;
    private JScrollPane glyphsScrollPane;
    private JTable glyphsTbl;
    private JButton refreshBtn;
    private JLabel pinLabel;
    private JLabel pallLabel;
    private JScrollPane syllScrollPane;
    private JTextField pallDFld;
    private JTextField pallNFld;
    private JTextField pinDFld;
    private JTextField pinNFld;
    private JRadioButton simplBtn;
    /**
     * Observable list behind syllTbl, changed in content only, for the same reason as glyphsList.
     */
    private List<Syll> syllList;
    /**
     * Query for every Syll ordered by pinN, kept so refresh can run it again.
     */
    private Query syllQuery;
    private JTable syllTbl;
    private JRadioButton tradBtn;
    private BindingGroup bindingGroup;
    /**
     * Builds and lays out all components; the frame stays hidden until setVisible is called, as
     * main does.
     */
    public Face() {
        initComponents();
    }

    
    /**
     * Order matters here: the entity manager and both lists must exist before the table bindings
     * are created, and every auto binding must be added to bindingGroup before bindingGroup.bind()
     * near the end activates them.
     */
    private void initComponents() {
        bindingGroup = new BindingGroup();
        // Beans.isDesignTime() is true inside a GUI builder; there no database is opened and both
        // lists stay empty, so the form can be drawn without the PallPinPU persistence unit. At
        // run time nothing here catches a failure to create the factory, so it propagates out of
        // the constructor.
        entMan = Beans.isDesignTime() ? null : Persistence.createEntityManagerFactory("PallPinPU").createEntityManager();
        syllQuery = Beans.isDesignTime() ? null : entMan.createQuery("SELECT s FROM Syll s order by s.pinN");
        syllList = Beans.isDesignTime() ? Collections.emptyList() : ObservableCollections.observableList(syllQuery.getResultList());
        glyphsQuery = Beans.isDesignTime() ? null : entMan.createQuery("SELECT g FROM Glyphs g");
        // The first glyph load has no sAtr filter and no ordering, unlike refresh and findGlyphs,
        // so the first listing can differ in rows and order from what Refresh later shows.
        glyphsList = Beans.isDesignTime() ? Collections.emptyList() : ObservableCollections.observableList(glyphsQuery.getResultList());
        formGr = new ButtonGroup();
        syllScrollPane = new JScrollPane();
        syllTbl = new JTable();
        pinNFld = new JTextField();
        pinDFld = new JTextField();
        pallNFld = new JTextField();
        pallDFld = new JTextField();
        glyphsScrollPane = new JScrollPane();
        glyphsTbl = new JTable();
        pinLabel = new JLabel();
        pallLabel = new JLabel();
        glyphCounter = new JTextField();
        glyphFld = new JTextField();
        refreshBtn = new JButton();
        tradBtn = new JRadioButton();
        simplBtn = new JRadioButton();
        allBtn = new JRadioButton();

        setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
        setTitle("Transcriptor");

        // Palladium is requested by name; if no such font is installed, Java substitutes its
        // default logical font.
        syllTbl.setFont(new Font("Palladium", Font.PLAIN, 18)); // NOI18N

        // READ_WRITE table binding: each element of syllList is one row, and cell edits are
        // written back into that Syll object in memory. The column order set here makes model
        // column 0 the pinN value, which syllTblMouseClicked relies on.
        JTableBinding jTableBinding = SwingBindings.createJTableBinding(AutoBinding.UpdateStrategy.READ_WRITE, syllList, syllTbl);
        JTableBinding.ColumnBinding columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${pinN}"));
        columnBinding.setColumnName("Pin N");
        columnBinding.setColumnClass(String.class);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${pinD}"));
        columnBinding.setColumnName("Pin D");
        columnBinding.setColumnClass(String.class);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${pallN}"));
        columnBinding.setColumnName("Pall N");
        columnBinding.setColumnClass(String.class);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${pallD}"));
        columnBinding.setColumnName("Pall D");
        columnBinding.setColumnClass(String.class);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        syllTbl.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                syllTblMouseClicked(evt);
            }
        });
        syllScrollPane.setViewportView(syllTbl);

        pinNFld.setFont(new Font("Palladium", Font.PLAIN, 18));

        // Binds the field to the pinN of whichever Syll is selected in syllTbl. Selecting a row
        // fills the field, and because the binding is READ_WRITE, text put into the field,
        // including by sync, is written into that selected entity.
        Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, syllTbl, ELProperty.create("${selectedElement.pinN}"), pinNFld, BeanProperty.create("text"));
        bindingGroup.addBinding(binding);

        pinNFld.addKeyListener(new KeyAdapter() {
            public void keyTyped(KeyEvent evt) {
                pinNFldKeyTyped(evt);
            }
        });

        pinDFld.setFont(new Font("Palladium", Font.PLAIN, 18));

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, syllTbl, ELProperty.create("${selectedElement.pinD}"), pinDFld, BeanProperty.create("text"));
        bindingGroup.addBinding(binding);        pinDFld.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                pinDFldActionPerformed(evt);
            }
        });

        pallNFld.setFont(new Font("Palladium", Font.PLAIN, 18));

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, syllTbl, ELProperty.create("${selectedElement.pallN}"), pallNFld, BeanProperty.create("text"));
        bindingGroup.addBinding(binding);

        pallNFld.addKeyListener(new KeyAdapter() {
            public void keyTyped(KeyEvent evt) {
                pallNFldKeyTyped(evt);
            }
        });

        pallDFld.setFont(new Font("Palladium", Font.PLAIN, 18));

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, syllTbl, ELProperty.create("${selectedElement.pallD}"), pallDFld, BeanProperty.create("text"));
        bindingGroup.addBinding(binding);

        glyphsTbl.setFont(new Font("Palladium", Font.PLAIN, 18));
        glyphsTbl.setRowHeight(22);
        glyphsTbl.getTableHeader().setReorderingAllowed(false);

        // Second READ_WRITE table binding, but both columns are set non-editable, so glyph rows
        // can't be changed from the table. Model column 0 holds the glyph string that
        // glyphsTblMouseClicked reads.
        jTableBinding = SwingBindings.createJTableBinding(AutoBinding.UpdateStrategy.READ_WRITE, glyphsList, glyphsTbl);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${glyph}"));
        columnBinding.setColumnName("Glyph");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${UCode}"));
        columnBinding.setColumnName("UCode");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        glyphsTbl.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                glyphsTblMouseClicked(evt);
            }
        });

        glyphsScrollPane.setViewportView(glyphsTbl);

        pinLabel.setHorizontalAlignment(JLabel.RIGHT);
        pinLabel.setText("Pinyin");

        pallLabel.setHorizontalAlignment(JLabel.RIGHT);
        pallLabel.setText("Palladium");

        // The number of glyphs listed; findGlyphs and refresh set it again whenever the list changes.
        glyphCounter.setText(Integer.toString(glyphsList.size()));

        glyphFld.setFont(new Font("Palladium", Font.PLAIN, 48)); // NOI18N
        glyphFld.setHorizontalAlignment(JTextField.CENTER);

        // Selecting a glyph row puts its glyph into the large field; typing in that field is what
        // glyphFldKeyReleased searches on.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, glyphsTbl, ELProperty.create("${selectedElement.glyph}"), glyphFld, BeanProperty.create("text"));
        bindingGroup.addBinding(binding);


        // Both key phases are handled: keyPressed reacts to Ctrl+V, keyReleased to whatever text
        // the field then holds.
        glyphFld.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                glyphFldKeyPressed(evt);
            }

            public void keyReleased(KeyEvent evt) {
                glyphFldKeyReleased(evt);
            }
        });

        refreshBtn.setText("Refresh");
        refreshBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                refreshBtnActionPerformed(evt);
            }
        });

        // The three radio buttons share formGr, so only one is selected at a time; each item
        // listener sets form, which findGlyphs and refresh splice into their queries.
        formGr.add(tradBtn);
        tradBtn.setText("traditional");

        tradBtn.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                tradBtnItemStateChanged(evt);
            }
        });

        formGr.add(simplBtn);
        simplBtn.setText("simplified");


        simplBtn.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                simplBtnItemStateChanged(evt);
            }
        });

        formGr.add(allBtn);
        // Selected before its listener is attached, so no event fires; form already starts as '%',
        // which matches this choice.
        allBtn.setSelected(true);
        allBtn.setText("all");
        allBtn.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                allBtnItemStateChanged(evt);
            }
        });

        // GroupLayout: labels, syllable fields, the glyph table and the glyph controls stack in
        // the left column, and the syllable table fills a 281-pixel column on the right.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                            .addComponent(pallLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(pinLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addGap(18, 18, 18)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                            .addComponent(pallNFld, GroupLayout.DEFAULT_SIZE, 87, Short.MAX_VALUE)
                            .addComponent(pinNFld))
                        .addGap(12, 12, 12)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                            .addComponent(pallDFld, GroupLayout.DEFAULT_SIZE, 87, Short.MAX_VALUE)
                            .addComponent(pinDFld, GroupLayout.DEFAULT_SIZE, 87, Short.MAX_VALUE)))
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                        .addComponent(glyphsScrollPane, GroupLayout.PREFERRED_SIZE, 261, GroupLayout.PREFERRED_SIZE)
                        .addGroup(layout.createSequentialGroup()
                            .addComponent(glyphFld, GroupLayout.PREFERRED_SIZE, 85, GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                                    .addComponent(glyphCounter, GroupLayout.PREFERRED_SIZE, 59, GroupLayout.PREFERRED_SIZE)
                                    .addGap(18, 18, 18)
                                    .addComponent(refreshBtn, GroupLayout.PREFERRED_SIZE, 79, GroupLayout.PREFERRED_SIZE))
                                .addGroup(GroupLayout.Alignment.TRAILING, layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                    .addComponent(tradBtn, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addComponent(simplBtn, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))))
                    .addComponent(allBtn, GroupLayout.PREFERRED_SIZE, 88, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(syllScrollPane, GroupLayout.PREFERRED_SIZE, 281, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(20, 20, 20)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(syllScrollPane, GroupLayout.DEFAULT_SIZE, 632, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(pinNFld, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(pinDFld, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(pinLabel))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(pallNFld, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(pallDFld, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(pallLabel))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(glyphsScrollPane, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                            .addGroup(layout.createSequentialGroup()
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                    .addComponent(glyphCounter, GroupLayout.PREFERRED_SIZE, 29, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(refreshBtn))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(tradBtn)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(simplBtn))
                            .addComponent(glyphFld))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(allBtn)
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
        );

        glyphFld.getAccessibleContext().setAccessibleName("");

        // Activates every auto binding collected above; the two table bindings were already bound
        // when they were created.
        bindingGroup.bind();

        pack();
    }   
    
    /**
     * keyTyped arrives before the field inserts the character, so the handler appends keyChar to
     * the current text itself. Digits 1 to 5 end a syllable: text 'ma' plus '3' lists Syll rows
     * whose pinN is like 'ma3', then sync fills all four fields from the row whose pinN equals
     * 'ma3', and consume stops the field from adding a second '3' after sync has set the text.
     */
    private void pinNFldKeyTyped(KeyEvent evt) {
        char keyChar = evt.getKeyChar();
        switch(keyChar){
            case'1':
            case'2':
            case'3':
            case'4':
            case'5':
                queristN("pinN", pinNFld.getText()+keyChar);
                sync("pinN",pinNFld.getText()+keyChar);
                evt.consume();
                break;
            // '%' and '_' are LIKE wildcards, standing for any run of characters and for exactly
            // one character. They go into the query and, not being consumed here, also into the
            // field text.
            case'%':
            case'_':
                queristN("pinN",pinNFld.getText()+keyChar);
                break;
            // A space asks for one more unknown character: 'ma' plus a space queries 'ma_', which
            // matches any three-character pinN starting with 'ma', such as 'ma3'. The space itself
            // is not consumed.
            case' ':
                queristN("pinN",pinNFld.getText()+'_');
                
        }
        
    }
    /**
     * Same key scheme as pinNFldKeyTyped, but here the wildcards are consumed as well.
     */
    private void pallNFldKeyTyped(KeyEvent evt) {
        char keyChar = evt.getKeyChar();
        switch(keyChar){
            case'1':
            case'2':
            case'3':
            case'4':
            case'5':
                queristN("pallN", pallNFld.getText()+keyChar);
                sync("pallN", pallNFld.getText()+keyChar);
                evt.consume();
                break;
            case'%':
            case'_':
                queristN("pallN", pallNFld.getText()+keyChar);
                evt.consume();
                break;
            case' ':
                queristN("pallN", pallNFld.getText()+'_');
        }
    }     
 
    private void pinDFldActionPerformed(ActionEvent evt) {
        
    }

    /**
     * Reads model column 0 of the selected row, the pinN value, lists the glyphs linked to that
     * syllable, then empties glyphFld.
     */
    private void syllTblMouseClicked(MouseEvent evt) {
        int selectedRow = syllTbl.getSelectedRow();
        String selectedSyll = (String) syllTbl.getModel().getValueAt(selectedRow, 0);
        findGlyphs(selectedSyll);
        glyphFld.setText("");
    }

   /**
    * Reverse lookup: the glyph string in model column 0 of the selected glyph row is used to
    * replace the syllable list with the syllables linked to that glyph.
    */
   private void glyphsTblMouseClicked(MouseEvent evt) {
        int selectedRow = glyphsTbl.getSelectedRow();
        String selectedGlyph = (String) glyphsTbl.getModel().getValueAt(selectedRow, 0);
        findSyll(selectedGlyph);
    }

    /**
     * On Ctrl+V the clipboard's string content is looked up as a glyph with findSyll. The key is
     * not consumed, so the field's own paste still inserts the text. Clipboard content that has no
     * string flavor is logged and otherwise ignored.
     */
    private void glyphFldKeyPressed(KeyEvent evt) {
        int naviKey = evt.getKeyCode();
        Object requestor = null;
        boolean ctrlDown = evt.isControlDown();
        if(naviKey == KeyEvent.VK_V && ctrlDown){
            Toolkit tk = Toolkit.getDefaultToolkit();
            Clipboard cb = tk.getSystemClipboard();
            Transferable pastedStr = cb.getContents(requestor);
            try {
                String str = (String) pastedStr.getTransferData(DataFlavor.stringFlavor);
                findSyll(str);
            } catch (UnsupportedFlavorException ex) {
                Logger.getLogger(Face.class.getName()).log(Level.SEVERE, null, ex);
            } catch (IOException ex) {
                Logger.getLogger(Face.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }
    
    /**
     * keyReleased fires after the text has changed. A row is selected only when Glyphs.findByGlyph
     * returns exactly one entity for the field text and the glyph table lists it.
     */
    private void glyphFldKeyReleased(KeyEvent evt) {
        List computed = entMan.createNamedQuery("Glyphs.findByGlyph")
                                            .setParameter("glyph", glyphFld.getText())
                                                .getResultList();
        // Zero or several matches give -1, and so does a match that is absent from the current
        // glyphsList. For example, a glyph outside the last findGlyphs result leaves the selection
        // unchanged.
        int indexOfGlyph = computed.size() == 1 ? glyphsList.indexOf(computed.get(0)) : -1;
        if (indexOfGlyph < 0) {
            return;
        }
        // The list index is used as the table row. Selecting that row also pushes its glyph back
        // into glyphFld through the binding.
        glyphsTbl.setRowSelectionInterval(indexOfGlyph, indexOfGlyph);
        Rectangle glyphRect = glyphsTbl.getCellRect(indexOfGlyph, 0, true);
        // Setting the scroll bar to the cell's top y brings the selected row to the top of the
        // view, or as close as the scroll range allows. For example, row 10 with row height 22
        // gives y 220.
        glyphsScrollPane.getVerticalScrollBar().setValue(glyphRect.y);
    }

    private void refreshBtnActionPerformed(ActionEvent evt) {
        refresh();
    }

    /**
     * ItemListener fires on deselection as well; checking isSelected lets only the newly chosen
     * button set form. The new filter takes effect at the next findGlyphs or Refresh, not on the
     * list already shown.
     */
    private void allBtnItemStateChanged(ItemEvent evt) {
        if (allBtn.isSelected())
            form = "'%'";
    }

    /**
     * 'S%' matches sAtr values that start with S.
     */
    private void simplBtnItemStateChanged(ItemEvent evt) {
        if (simplBtn.isSelected())
            form = "'S%'";
    }

    /**
     * '%T' matches sAtr values that end with T.
     */
    private void tradBtnItemStateChanged(ItemEvent evt) {
        if (tradBtn.isSelected())
            form = "'%T'";
    }

    
    /**
     * Switches to the Nimbus look and feel when it is installed and otherwise keeps the default;
     * any failure is logged and startup goes on. The frame is then built on the event dispatch
     * thread, as Swing requires.
     */
    public static void main(String args[]) {
        try {
            for (UIManager.LookAndFeelInfo info : UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(Face.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            Logger.getLogger(Face.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(Face.class.getName()).log(Level.SEVERE, null, ex);
        } catch (UnsupportedLookAndFeelException ex) {
            Logger.getLogger(Face.class.getName()).log(Level.SEVERE, null, ex);
        }
        EventQueue.invokeLater(new Runnable() {
            public void run() {
                new Face().setVisible(true);
            }
        });
    }
    
    /**
     * LIKE pattern for Glyphs.sAtr, kept with its quotes because findGlyphs and refresh
     * concatenate it directly into their query text; '%' matches every value.
     */
    private String form = "'%'";
    
    //отбор по единичным полям
    private void queristN(String attrStr, String stringForQuery){
        // Runs a LIKE search on the given Syll attribute, ordered by that attribute, and puts the
        // matches into syllList. attrStr is concatenated into the query, so it must be a Syll
        // property name; the callers pass pinN or pallN. Without wildcards, LIKE matches only
        // equal strings.
        try{
            Collection data = entMan.createQuery("SELECT s FROM Syll s WHERE s."+ attrStr +" like :pattern "
                                            +"order by s."+attrStr)
                                                .setParameter("pattern", stringForQuery)
                                                .getResultList();
                 // entMan.refresh reloads each entity from the database and drops any in-memory
                 // edits the READ_WRITE bindings wrote into it, so the rows show stored values.
                 for (Object entity : data) {
                       entMan.refresh(entity);
                 }
            syllList.clear();        
            syllList.addAll(data);
        }
        catch (NoResultException ex){
            syllList.clear();
            fldClear();
        }
    }
    
   /**
    * Fetches the one Syll whose attribute equals valueStr and copies its four strings into the
    * text fields. When no such row exists, the syllable list and all five fields, glyphFld
    * included, are emptied.
    */
   private void sync(String attrStr, String valueStr){
        try{
            Syll syll = (Syll) entMan.createQuery("SELECT s FROM Syll s WHERE s."+ attrStr +" = :value")
                                .setParameter("value", valueStr)
                                .getSingleResult();
            pinNFld.setText(syll.getPinN());
            pinDFld.setText(syll.getPinD());
            pallNFld.setText(syll.getPallN());
            pallDFld.setText(syll.getPallD());
        }
        catch (NoResultException ex){
            syllList.clear();
            fldClear();
        }
    }
    
    private void fldClear(){
        pinNFld.setText("");
        pinDFld.setText("");
        pallDFld.setText("");
        pallNFld.setText("");
        glyphFld.setText("");
    }
    
    /**
     * Joins Syll, Links and Glyphs through Links.sylId and Links.glId to get the glyphs of the
     * syllable whose pinN equals sound. The rows are filtered by the current form pattern and
     * sorted by glyph, then glyphsList and the counter are updated. For example, with simplBtn
     * chosen the condition becomes g.sAtr like 'S%'.
     */
    private void findGlyphs(String sound){
        Collection data = entMan.createQuery("SELECT g FROM Syll s, Links l, Glyphs g WHERE l.glId = g.id and l.sylId = s.id and s.pinN = :sound"
                                        +" and g.sAtr like "+form+" order by g.glyph")
                                            .setParameter("sound", sound)
                                            .getResultList();
             for (Object entity : data) {
                   entMan.refresh(entity);
                 }
        glyphsList.clear();
        glyphsList.addAll(data);
        glyphCounter.setText(Integer.toString(glyphsList.size()));
    }
    
    /**
     * Same join in the other direction: every Syll linked to a Glyphs row whose glyph equals the
     * given string. A string equal to no glyph yields an empty syllable list.
     */
    private void findSyll(String glyph){
        Collection data = entMan.createQuery("SELECT s FROM Syll s, Links l, Glyphs g WHERE l.glId = g.id and l.sylId = s.id and g.glyph = :glyph")
                                            .setParameter("glyph", glyph)
                                            .getResultList();
                 for (Object entity : data) {
                   entMan.refresh(entity);
                 }
                 syllList.clear();
                 syllList.addAll(data);

    }
    
    /**
     * Reloads both lists from the database: the glyphs under the current form filter, sorted by
     * glyph, and all syllables through syllQuery, sorted by pinN. It then empties the five fields.
     * This is how a new radio-button choice reaches the glyph table.
     */
    private void refresh(){
        Collection glyData = entMan.createQuery("select g from Glyphs g where g.sAtr like "+form+" order by g.glyph")
                                .getResultList();
                 for (Object entity : glyData) {
                   entMan.refresh(entity);
                 }
        glyphsList.clear();
        glyphsList.addAll(glyData);
        glyphCounter.setText(Integer.toString(glyphsList.size()));
        // Running the stored syllQuery again returns every Syll, with no filter from the earlier
        // searches.
        Collection syllData = syllQuery.getResultList();
                 for (Object entity : syllData) {
                   entMan.refresh(entity);
                 }
        syllList.clear();
        syllList.addAll(syllData);        
        fldClear();
        glyphCounter.setText(Integer.toString(glyphsList.size()));
    }
}
