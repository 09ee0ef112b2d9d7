/*
 * Holds one SYLL row: a key plus four spelling columns, two with the pin prefix and two with the
 * pall prefix. Spelling changes reach listeners through a shared PropertyChangeSupport, the same
 * pattern as the glyph bean. The named queries fetch rows by id or by any single spelling column.
 * As with glyphs, equality and hashing rest on id alone.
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
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Mapped to SYLL, where every column but ID may be null. It can also be a JAXB root element.
 * As in Glyphs, the spelling setters report their change, so that an edit in Face's fields shows
 * in the syllable table.
 */
@Entity
@Table(name = "SYLL")
@XmlRootElement
@NamedQueries({
    // Each query compares one column with =, and under SQL rules a null parameter matches no row,
    // so rows with a null spelling cannot be found this way.
    @NamedQuery(name = "Syll.findAll", query = "SELECT s FROM Syll s")
    , @NamedQuery(name = "Syll.findById", query = "SELECT s FROM Syll s WHERE s.id = :id")
    , @NamedQuery(name = "Syll.findByPinN", query = "SELECT s FROM Syll s WHERE s.pinN = :pinN")
    , @NamedQuery(name = "Syll.findByPinD", query = "SELECT s FROM Syll s WHERE s.pinD = :pinD")
    , @NamedQuery(name = "Syll.findByPallN", query = "SELECT s FROM Syll s WHERE s.pallN = :pallN")
    , @NamedQuery(name = "Syll.findByPallD", query = "SELECT s FROM Syll s WHERE s.pallD = :pallD")})
public class Syll implements Serializable {

    // Excluded from persistence; it is created per instance with this bean as the event source.
    @Transient
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
    private static final long serialVersionUID = 1L;
    @Id
    @Basic(optional = false)
    @Column(name = "ID")
    private Integer id;
    @Column(name = "PIN_N")
    private String pinN;
    @Column(name = "PIN_D")
    private String pinD;
    @Column(name = "PALL_N")
    private String pallN;
    @Column(name = "PALL_D")
    private String pallD;

    public Syll() {
    }

    public Syll(Integer id) {
        this.id = id;
    }

    public Integer getId() {
        return id;
    }

    // Unlike the spelling setters, this fires no event, so listeners are not told when the key
    // changes.
    public void setId(Integer id) {
        this.id = id;
    }

    public String getPinN() {
        return pinN;
    }

    public void setPinN(String pinN) {
        String oldPinN = this.pinN;
        this.pinN = pinN;
        // Here each event name matches its field name exactly, for example "pinN".
        changeSupport.firePropertyChange("pinN", oldPinN, pinN);
    }

    public String getPinD() {
        return pinD;
    }

    public void setPinD(String pinD) {
        String oldPinD = this.pinD;
        this.pinD = pinD;
        changeSupport.firePropertyChange("pinD", oldPinD, pinD);
    }

    public String getPallN() {
        return pallN;
    }

    public void setPallN(String pallN) {
        String oldPallN = this.pallN;
        this.pallN = pallN;
        changeSupport.firePropertyChange("pallN", oldPallN, pallN);
    }

    public String getPallD() {
        return pallD;
    }

    public void setPallD(String pallD) {
        String oldPallD = this.pallD;
        this.pallD = pallD;
        changeSupport.firePropertyChange("pallD", oldPallD, pallD);
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // An id of 12 hashes to 12, while an unset id hashes to 0.
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Syll)) {
            return false;
        }
        Syll other = (Syll) object;
        // Objects of other types, and null, were rejected above; from here only id decides, and
        // two unsaved beans with null ids compare equal.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "trans.Syll[ id=" + id + " ]";
    }

    // Listeners live only in this instance's changeSupport, so a copy loaded fresh from the
    // database starts with none registered.
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(listener);
    }
    
}
