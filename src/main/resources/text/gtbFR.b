English
Polski
Español
Français
Italiano
Português
OK
Oui
Non
Son
Chargement...
Appuie sur une touche
Nouvelle partie
Continuer
Options
Records
Aide
Plus de jeux
À propos
Comment jouer
Tutoriel
Version
Un jeu d'usine de Noël pour mobiles MIDP 2.0. Surveille l'usine et garde les cadeaux en ordre.
Quitter le jeu ?
Les cadeaux entrent par les quatre côtés et font demi-tour près de toi. Tire avec les flèches ou 2, 4, 6, 8 avant qu'ils ressortent : chacun qui s'échappe coûte une vie. Chaque tir use le stock de tes ouvriers ; la touche gauche le recharge. Appuie sur 5 pour mettre le héros au travail.
Version
Prochaine partie
Toujours
Jamais
Afficher le tutoriel ?
Langue
Effacer les données
Effacer les records et la partie sauvée ?
Données effacées.
Entre ton nom
Prêt ? Appuie sur 5 pour commencer.
Niveau suivant ! Appuie sur 5 pour commencer.
Niveau
terminé
Boutique
ouvriers
vies
Vitesse
Ouvrier en plus
Vie en plus
Plus de vitesse
Boutique
Bien joué !
Bonus : un ouvrier en plus !
Bonus : une vie en plus !
Bonus : plus de vitesse !
Prix
Argent
PARTIE TERMINÉE
Pas de nouveau record cette fois.
Tu es numéro
dans les records !
Finir la partie
Quitter
Quitter cette partie ? Tu pourras la continuer plus tard.
Ce nom a un record. Le remplacer ?
Tu surveilles l'usine depuis le centre. Les cadeaux entrent par les quatre côtés.
Tire avec les flèches ou 2, 4, 6, 8. Un cadeau qui ressort coûte une vie.
En haut à gauche : ton argent et tes vies.
En bas à gauche : tes ouvriers. Chaque tir use leur stock.
Quand le stock baisse, recharge-le avec la touche gauche.
En bas à droite : le niveau où tu es.
Petit cadeau : un tir, $50.
Gros cadeau : seul le gros tir le prend, $150.
Charbon : ne tire jamais dessus, ça coûte une vie.
Le Chef tire aussi. Touche-le avec de gros tirs jusqu'à remplir sa barre : $500 et fin du niveau.
En haut à droite : le héros. Appuie sur 5, puis deux fois vite sur 5 pour le presser. Quand il est prêt, une direction lance son gros tir. Bonne chance !
2-9 : lettres, 1 : espace, * : effacer
