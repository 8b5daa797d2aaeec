English
Polski
Español
Français
Italiano
Português
OK
Sì
No
Suono
Caricamento...
Premi un tasto
Nuova partita
Continua
Opzioni
Record
Aiuto
Altri giochi
Info
Come giocare
Tutorial
Versione
Un gioco della fabbrica di Natale per cellulari MIDP 2.0. Sorveglia la fabbrica e tieni in ordine i regali.
Uscire dal gioco?
I regali entrano dai quattro lati e tornano indietro vicino a te. Sparagli con le frecce o 2, 4, 6, 8 prima che escano: ognuno che scappa costa una vita. Ogni colpo usa la scorta dei tuoi operai; il tasto sinistro la ricarica. Premi 5 per mettere l'eroe al lavoro.
Versione
Prossima partita
Sempre
Mai
Mostrare il tutorial?
Lingua
Cancella dati
Cancellare i record e la partita salvata?
Dati cancellati.
Scrivi il tuo nome
Pronto? Premi 5 per iniziare.
Livello successivo! Premi 5 per iniziare.
Livello
completato
Negozio
operai
vite
Velocità
Operaio in più
Vita in più
Più velocità
Negozio
Ben fatto!
Premio: un operaio in più!
Premio: una vita in più!
Premio: più velocità!
Prezzo
Soldi
FINE PARTITA
Nessun nuovo record questa volta.
Sei il numero
nei record!
Termina partita
Esci
Lasciare la partita? Potrai continuarla dopo.
Questo nome ha un record. Sostituirlo?
Sorvegli la fabbrica dal centro. I regali entrano dai quattro lati.
Spara con le frecce o 2, 4, 6, 8. Un regalo che esce di nuovo costa una vita.
In alto a sinistra: i tuoi soldi e le tue vite.
In basso a sinistra: i tuoi operai. Ogni colpo usa la loro scorta.
Quando la scorta è bassa, ricaricala con il tasto sinistro.
In basso a destra: il livello in cui sei.
Regalo piccolo: un colpo, $50.
Regalo grande: lo prende solo il colpo grande, $150.
Carbone: non sparargli mai, costa una vita.
Il Capo spara anche lui. Colpiscilo con colpi grandi finché la sua barra è piena: $500 e fine livello.
In alto a destra: l'eroe. Premi 5, poi 5 due volte veloce per affrettarlo. Quando è pronto, una direzione lancia il suo colpo grande. Buona fortuna!
2-9: lettere, 1: spazio, *: cancella
