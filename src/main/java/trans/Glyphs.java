/*
 * Maps one row of the GLYPHS table in the PALLPINTRANS catalog to a bean whose setters announce
 * each change to registered property listeners. The named queries look up rows by each column.
 * Identity for equals and hashCode comes from the id alone, so two objects with the same id
 * compare equal whatever their other fields hold. Listeners attach through
 * addPropertyChangeListener and receive events carrying the property name each setter passes.
 */
package trans;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Transient;

@Entity
@Table(name = "GLYPHS", catalog = "PALLPINTRANS", schema = "PUBLIC")
@NamedQueries({
    // Each query binds one named parameter spelled like the field it filters, for example :uCode
    // for the uCode field.
    @NamedQuery(name = "Glyphs.findAll", query = "SELECT g FROM Glyphs g")
    , @NamedQuery(name = "Glyphs.findById", query = "SELECT g FROM Glyphs g WHERE g.id = :id")
    , @NamedQuery(name = "Glyphs.findByGlyph", query = "SELECT g FROM Glyphs g WHERE g.glyph = :glyph")
    , @NamedQuery(name = "Glyphs.findByUCode", query = "SELECT g FROM Glyphs g WHERE g.uCode = :uCode")
    , @NamedQuery(name = "Glyphs.findByDecCode", query = "SELECT g FROM Glyphs g WHERE g.decCode = :decCode")
    , @NamedQuery(name = "Glyphs.findBySAtr", query = "SELECT g FROM Glyphs g WHERE g.sAtr = :sAtr")})
public class Glyphs implements Serializable {
     
    // Kept out of the column mapping by @Transient; it is built with this bean as the event
    // source, so every event's getSource returns the entity itself.
    @Transient
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
    private static final long serialVersionUID = 1L;
    @Id
    @Basic(optional = false)
    @Column(name = "ID")
    private Integer id;
    // optional = false marks ID, GLYPH, U_CODE and DEC_CODE as required, while S_ATR may be null.
    @Basic(optional = false)
    @Column(name = "GLYPH")
    private String glyph;
    @Basic(optional = false)
    @Column(name = "U_CODE")
    private String uCode;
    @Basic(optional = false)
    @Column(name = "DEC_CODE")
    private int decCode;
    @Column(name = "S_ATR")
    private String sAtr;

    public Glyphs() {
    }

    public Glyphs(Integer id) {
        this.id = id;
    }

    // Fills every required column, leaving sAtr null since its column allows that.
    public Glyphs(Integer id, String glyph, String uCode, int decCode) {
        this.id = id;
        this.glyph = glyph;
        this.uCode = uCode;
        this.decCode = decCode;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
       Integer oldId = this.id;
        this.id = id;
        // PropertyChangeSupport skips the event when old and new values are equal and not null, so
        // setting the same id twice notifies only once.
        changeSupport.firePropertyChange("id", oldId, id);
        
    }

    public String getGlyph() {
        return glyph;
    }

    public void setGlyph(String glyph) {
        String oldGlyph = this.glyph;
        this.glyph = glyph;
        changeSupport.firePropertyChange("glyph", oldGlyph, glyph);

    }

    public String getUCode() {
        return uCode;
    }

    public void setUCode(String uCode) {
        String oldUCode = this.uCode;
        this.uCode = uCode;
        // The event name is "UCode" with a capital U rather than the field's spelling, so
        // listeners must match that exact string.
        changeSupport.firePropertyChange("UCode", oldUCode, uCode);
    }

    public int getDecCode() {
        return decCode;
    }

    public void setDecCode(int decCode) {
        int oldDecCode = this.decCode;
        this.decCode = decCode;
        // The int overload fires only when the values differ, so changing 65 to 65 sends nothing
        // while 65 to 66 sends one event.
        changeSupport.firePropertyChange("decCode", oldDecCode, decCode);
    }

    public String getSAtr() {
        return sAtr;
    }

    public void setSAtr(String sAtr) {
        String oldSAtr = this.sAtr;
        this.sAtr = sAtr;
        // As with UCode, the event is named "SAtr", not after the field.
        changeSupport.firePropertyChange("SAtr", oldSAtr, sAtr);
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // The hash is the id's own value, so id 7 gives 7 and a null id gives 0.
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Glyphs)) {
            return false;
        }
        Glyphs other = (Glyphs) object;
        // Returns false only when the ids differ, so two beans that both have a null id pass this
        // check and count as equal.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "trans.Glyphs[ id=" + id + " ]";
    }
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(listener);
    }
    
}
